/*
 * Plays game audio in two ways, both keyed by ids below 500. Type 0 effects are preloaded into a
 * SoundPool; type 1 tracks are streamed from assets through one shared MediaPlayer. initSound
 * registers each id's asset name and type, and play and stop branch on that type. thisSoundId
 * remembers the current looping track, so stopThisSound and startThisSound can drop and later
 * recreate it.
 */
package tangram.engine.tools;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.gds.axs.YayoGameMidlet;

import java.io.FileDescriptor;
import java.util.HashMap;

public class sysSound {
	
	/**
	 * Cap on streams the pool plays at once.
	 */
	private final int maxSoundNum = 15;
	private Context context;

	private SoundPool soundPool;
	int streamVolume;
	private HashMap<Integer, Integer> soundPoolMap;
	/**
	 * Parallel arrays indexed by sound id, so every id passed in must be in 0 to 499.
	 */
	private int[] soundStreamID = new int[500];
	private int[] soundType = new int[500];
	private int[] soundRaw = new int[500];
	private String[] soundName = new String[500];

	/**
	 * -1 means no looping track. The pause and restore methods require a value above 0, so a
	 * looping track with id 0 is never restored.
	 */
	private int thisSoundId = -1;

	public sysSound(Context m_context) {

		this.context = m_context;

		// 初始化声音

		initSounds();

	}
	
	public MediaPlayer player;
	public void initSound(String soundname, byte type, short id) {
		
		soundType[id] = type;
		soundName[id] = soundname;

		// Type 1 tracks are not preloaded; play opens the asset each time a new player is built.
		if (type == 0) {
			loadSfx(id);
		}
	}

	/**
	 * 为程序初始化声音池
	 */
	public void initSounds() {
		soundPool = new SoundPool(maxSoundNum, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		// 目前音量
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// The music stream volume read here is reused as both channel volumes when play starts an
		// effect.
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);

	}

	// 增加音量
	public void addVolume() {
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		// Keeps the value within 0 and the device maximum (decVolume mirrors this at the bottom);
		// flag 0 changes the volume without showing system UI.
		if (streamVolume < mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC)) {
			streamVolume++;
		}
		
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
	}

	// 减小音量
	public void decVolume() {
		AudioManager mgr = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		streamVolume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		if (streamVolume > 0) {
			streamVolume--;
		}
		
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, streamVolume, 0);
	}

	/**
	 * 载入音效
	 */
	public void loadSfx(final int Id) {
		// If the asset cannot be opened the error is printed and the id gets no pool entry.
		try {
			soundPoolMap.put(Id, soundPool.load(YayoGameMidlet.ygm.getResources().getAssets()
							.openFd(soundName[Id]), 1));
			// 播放的声音ID
			soundStreamID[Id] = 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 播放声音
	 * 
	 * @param sound
	 *            声音的ID
	 * @param uLoop
	 *            重复模式 0 =没有循环, -1 =永远重复
	 */
	public void play(int sound, int uLoop) {
		if (soundType[sound] == 1) {
			// A different track or a one-shot track is replaced. Playing the same looping track
			// again while it exists does nothing.
			if(player != null && (thisSoundId != sound || !player.isLooping())){
				player.stop();
				player.release();
				player = null;
			}
			try {
				if (player == null) {
					player = new MediaPlayer();
					AssetManager am = YayoGameMidlet.ygm.getAssets();
					AssetFileDescriptor afd = am.openFd(soundName[sound]);
					FileDescriptor fd = afd.getFileDescriptor();
					player.setDataSource(fd, afd.getStartOffset(), afd.getLength());
					afd.close();
					player.prepare();
					// Only looping tracks update thisSoundId; a one-shot track leaves the previous
					// looping id recorded.
					if(uLoop == -1){
						player.setLooping(true);
						thisSoundId = sound;
					}else{
						player.setLooping(false);
					}
					player.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// A stream that already exists is resumed rather than restarted when uLoop is nonzero,
			// which undoes stop's pause; uLoop 0 always starts a new stream.
			if (soundStreamID[sound] > 0 && uLoop != 0) {
				soundPool.resume(soundStreamID[sound]);
			} else {
				soundStreamID[sound] = soundPool.play(soundPoolMap.get(sound), streamVolume,streamVolume, 1, uLoop, 1f);
			}
		}
	}
	
	public void stopThisSound(){
		// Frees the player but keeps thisSoundId, which startThisSound needs to rebuild the same
		// track.
		if (thisSoundId > 0) {
			if(this.player != null){
				player.stop();
				player.release();
				player = null;
			}
		}
	}
	
	public void startThisSound(){
		if (thisSoundId > 0) {
			if(soundType[thisSoundId] == 1){
				// Rebuilds the track only when no player exists; it restarts from the beginning
				// and loops.
				if (this.player == null){
					try {
						player = new MediaPlayer();
						AssetManager am = YayoGameMidlet.ygm.getAssets();
						AssetFileDescriptor afd = am.openFd(soundName[thisSoundId]);
						FileDescriptor fd = afd.getFileDescriptor();
						player.setDataSource(fd, afd.getStartOffset(), afd.getLength());
						afd.close();
						player.prepare();
						player.setLooping(true);
						player.start();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 暂停播放
	 * 
	 * @param sound
	 *            声音的ID
	 */
	public void stop(int sound) {
		// Type 1 discards the player and the looping id; type 0 only pauses the stream, so play
		// can resume it.
		if (soundType[sound] == 1) {
			if(this.player != null){
				player.stop();
				player.release();
				player = null;
				thisSoundId = -1;
			}

		} else {
			soundPool.pause(soundStreamID[sound]);
		}
	}

	/**
	 * 离开游戏的时候释放声音
	 */
	public void release() {
		// Stops every slot whose type is 0, including ids never registered, then releases the pool
		// and the player; initSounds must run again before reuse.
		for (int i = 0; i < 500; i++) {
			if (soundType[i] == 0) {
				soundPool.stop(soundStreamID[i]);
			}
		}
		soundPool.release();
		if(player != null){
			player.stop();
			player.release();
			player = null;
		}
	}
}

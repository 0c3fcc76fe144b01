/*
 * Robolectric tests of the sysSound object that activity start-up stores in systools.tt_sound. The
 * MediaPlayer shadow is told that every source lasts 1000 ms with no prepare delay, so tracks can
 * be prepared and played. field() reads private fields by reflection and is used to reach the
 * SoundPool's shadow and the list of streams it started.
 */
package tangram.engine.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.gds.axs.YayoGameMidlet;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class sysSoundTest {
	private sysSound sound;

	@Before
	public void start() {
		Robolectric.buildActivity(YayoGameMidlet.class).setup();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		sound = systools.tt_sound;
	}

	private static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void effectPlaysPausesAndResumesItsLoop() throws Exception {
		// Type 0 loads the file as a SoundPool effect under id 4; the other tests use type 1,
		// which gives a MediaPlayer track.
		sound.initSound("sfx.ogg", (byte) 0, (short) 4);
		sound.play(4, -1);
		sound.stop(4);
		sound.play(4, -1);
		sound.play(4, 0);
		List<?> played = (List<?>) field(shadowOf((SoundPool) field(sound, "soundPool")), "playedSounds");
		// the paused loop is resumed, only the one-shot starts a second stream
		assertEquals(2, played.size());
	}

	@Test
	public void musicLoopsIsReplacedAndComesBackUntilStopped() {
		sound.initSound("one.ogg", (byte) 1, (short) 1);
		sound.initSound("two.ogg", (byte) 1, (short) 2);
		sound.play(1, -1);
		MediaPlayer first = sound.player;
		assertTrue(first.isLooping());
		// Starting a second looping track releases the first player, which leaves it in state END,
		// and creates a new one.
		sound.play(2, -1);
		assertNotSame(first, sound.player);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		// a one-shot track in between does not keep the music from coming back
		sound.play(1, 0);
		sound.play(2, -1);
		assertTrue(sound.player.isLooping());
		// stopThisSound drops the player and startThisSound brings back the last looping track;
		// after stop(2) there is nothing left to bring back.
		sound.stopThisSound();
		assertNull(sound.player);
		sound.startThisSound();
		assertTrue(sound.player.isPlaying());
		assertTrue(sound.player.isLooping());
		sound.stop(2);
		assertNull(sound.player);
		sound.startThisSound();
		assertNull(sound.player);
	}

	@Test
	public void volumeMovesOneStepWithinRange() {
		AudioManager mgr = (AudioManager) YayoGameMidlet.ygm.getSystemService(Context.AUDIO_SERVICE);
		int max = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, max - 1, 0);
		// From max-1, one step reaches max and a second step stays at max; decVolume from 1
		// likewise stops at 0.
		sound.addVolume();
		assertEquals(max, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		sound.addVolume();
		assertEquals(max, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		mgr.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
		sound.decVolume();
		assertEquals(0, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
		sound.decVolume();
		assertEquals(0, mgr.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void releaseLeavesNoPlayer() {
		sound.initSound("one.ogg", (byte) 1, (short) 1);
		sound.play(1, -1);
		assertNotNull(sound.player);
		// The 0 has no effect, since TGRM_releaseSounds ignores its id and calls
		// tt_sound.release().
		systools.sstl.TGRM_releaseSounds(0);
		assertNull(sound.player);
	}
}

package tangram.engine.tools;

import android.content.Context;

/**
 * Sound, the TF card path and the engine callback. sstl is set only by the constructor.
 */
public class systools {
	
	public static systools sstl;
	public static sysSound tt_sound;
	/*TF卡路径, 以"/"结尾*/
	public static String tt_tfPath;
	
	/*计费结果*/
	public native void yayoCallback(int result);
	
	public systools(Context context){
		sstl = this;
		tt_sound = new sysSound(context);
		tt_tfPath = context.getExternalFilesDir(null).getAbsolutePath() + "/";
	}
	
	/*释放声音*/
	public void TGRM_releaseSounds(int id){
		tt_sound.release();
	}
}

/*
 * Static hooks called from native game code, plus native methods implemented elsewhere. The
 * constructor stores the instance in sstl_ex. YayoPay uses it to call yayoGetDingdanNum, and
 * GAME_HttpGet_ex needs it to reach its handler, so one instance must exist first. The remaining
 * hooks pass work on to YayoPay or clear game resource folders.
 */
package tangram.engine.tools;

import android.os.Handler;
import android.os.Message;

import java.io.File;

public class systoolsex {
	
	public static int userID = 0;
	public static int dingnum = 0;
	public native void yayoSetInitSdk(boolean v1);
	public native void ucPaycheck();
    public native int yayoGetDingdanNum();
    public native void ucsendPhpLogin(String v1);
	public static String qudaoname;
	
	/*sdk*/
	public static void GAME_InitUserData(int userid,int dingdannum){
	    userID = userid;
		dingnum = dingdannum;
    }
	
	public static void GAME_GetUserMessage(String game_role,int game_role_lv,int server_id,String server_name){
		
	}
	
	public static String GAME_GetQudao(int id){
		
		return qudaoname;
	}
	
	public static void SDK_Init(int id){
		
	}
	
	public static void SDK_Login(int id){
		
	}
	
	public static void SDK_Float(boolean isshow){
		
	}
	
	public static String SDK_GetUser(int id){
		return null;
	}
	
	private static String httpUrl_ex;
	private static String putXml_ex;
	/**
	 * Saves the request in statics and posts code 10, so the network post runs on the handler's
	 * thread; a second call before handling overwrites the first request.
	 */
	public static void GAME_HttpGet_ex(String httpUrl, String putXml){
		httpUrl_ex = httpUrl;
		putXml_ex = putXml;
		
		Message m =new Message(); 
        m.what = 10; 
        sstl_ex.systools_ex_Handler.sendMessage(m); 
    }
	
	/*继续游戏*/
	public static boolean isbackToRepc = false;
	protected Handler systools_ex_Handler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 10:
				YayoNetwork.postStr(putXml_ex, httpUrl_ex, true);
				break;
			}
		}
	};
	
	
	/*继续游戏*/
	public static boolean GAME_isBackstageToRece_ex(){
		// Read-and-clear: after isbackToRepc is set, one call returns true and later calls return
		// false.
		boolean isback = false;
		if(isbackToRepc){
			isback = true;
			isbackToRepc = false;
		}else{
			isback = false;
		}
		return isback;
	}
	
	public static void SDK_ExitGame_ex(){
		
	}
	
	/*删除资源文件*/
	private static void deleteDir_ex(File dirFile){
		// Deletes depth first, so each directory is emptied before its own delete call.
		if(dirFile.exists()){
			if(dirFile.isFile()){
				dirFile.delete();
			}else if(dirFile.isDirectory()){
				File files[] = dirFile.listFiles();
				for(int i = 0; i < files.length; i++){
					deleteDir_ex(files[i]);
				}
			}
			dirFile.delete();
		}
	}
	
	/**
	 * Acts only when the resource folder exists, then removes its resource, img and dat
	 * subfolders.
	 */
	public static void GAME_deleteDir(){
		File dirFile = new File(systools.tt_tfPath+"resource");
		if(dirFile.exists()){
			File file = new File(systools.tt_tfPath+"resource/resource");
			deleteDir_ex(file);
			File file_ex = new File(systools.tt_tfPath+"resource/img");
			deleteDir_ex(file_ex);
			File file_exex = new File(systools.tt_tfPath+"resource/dat");
			deleteDir_ex(file_exex);
		}
	}
	
	public static void GAME_inMoregame(){
		YayoPay.sdkMoreGames();
	}
	
	public static boolean GAME_isMusicEnabled(){
		return YayoPay.sdkIsMusicEnabled();
	}
	
	public static systoolsex sstl_ex;
	public systoolsex(){
		sstl_ex = this;
	}
	
	public static native int eyoGetCurScene();
}

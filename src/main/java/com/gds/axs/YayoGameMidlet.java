/*
 * Android activity that starts the game: the static block loads the native tangram library when
 * the class is initialised, and onCreate stores the activity in ygm, builds the systools and
 * systoolsex objects, sets up payment and reads the channel name from the application meta-data
 * key "qudao". onRestart sets systoolsex.isbackToRepc, and the back key goes to YayoPay.sdkExit.
 */
package com.gds.axs;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import tangram.engine.tools.YayoPay;
import tangram.engine.tools.systools;
import tangram.engine.tools.systoolsex;

/*游戏入口*/
public class YayoGameMidlet extends Activity {
	
	public static YayoGameMidlet ygm;
	
	/*引擎*/
	static {
		System.loadLibrary("tangram");
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ygm = this;
		new systools(this);
		new systoolsex();
		YayoPay.initPay();
		// 渠道名
		try {
			systoolsex.qudaoname = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA).metaData.getString("qudao");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/*继续游戏*/
	@Override
	protected void onRestart() {
		super.onRestart();
		systoolsex.isbackToRepc = true;
	}
	
	/*返回键退出*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			YayoPay.sdkExit();
			// Returning true consumes the key, so the default back action of finishing the
			// activity does not run and closing is left to YayoPay.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}

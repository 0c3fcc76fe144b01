/*
 * Takes in-game purchases and exit requests through the EgamePay SDK and hands the results back to
 * the game. Callers use static entry points: initPay first, then sdkPaying or sdkExit. These only
 * set static fields and post a message to yayoPay_Handler, which makes the SDK call on the
 * handler's thread. The pay listener restarts any paused music and reports 1 or 0 through
 * systools.sstl.yayoCallback. A separate instance path (connection, httpConnect) repeatedly POSTs
 * an XML order to a server. It shares httpConnectState and the same handler.
 */
package tangram.engine.tools;

import android.os.Handler;
import android.os.Message;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.gds.axs.YayoGameMidlet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/*计费*/
public class YayoPay {
	private static YayoPay yyp;
	
	private static final String APPID = "YOUR_APP_ID";// 应用ID
	private static final String APPKEY = "YOUR_APP_KEY";// 应用密钥
	
	public static String UserId;//用户ID
	public static String propId;  //商品ID
	private static String Price;//商品价格
	private static String titleInfo;//商品描述
	private static String SpInfo;//计费通道
	private static String GameId;//游戏ID
	private static String ITEMS_PAYCODE;//计费点编号
	
	//入口
	public static void initPay(){
		// Keeps the single instance in yyp, then initializes the SDK with the game activity, so
		// YayoGameMidlet.ygm must already be set.
		yyp = new YayoPay();
		sdkInit();
	}
	// 初始化计费SDK
	public static void sdkInit() {
		EgamePay.init(YayoGameMidlet.ygm);
	}
	
	//支付执行
	public static void sdkPaying(int shopid) {
		// Records that music was playing so each pay listener outcome can restart it once the
		// payment dialog closes.
		if(systools.tt_sound.player != null){
			isMusicOn = true;
			systools.tt_sound.stopThisSound();
		}
		// Turns a shop id into the SDK alias; ids 6 to 10 all share TOOL7, for example 11 gives
		// TOOL8 and 13 gives TOOL1. Any other id leaves payID at its previous value.
		switch(shopid){
		case 1:
			payID = "TOOL2";
			break;
		case 2:
			payID = "TOOL3";
			break;
		case 3:
			payID = "TOOL4";
			break;
		case 4:
			payID = "TOOL5";
			break;
		case 5:
			payID = "TOOL6";
			break;
		case 6:
			payID = "TOOL7";
			break;
		case 7:
			payID = "TOOL7";
			break;
		case 8:
			payID = "TOOL7";
			break;
		case 9:
			payID = "TOOL7";
			break;
		case 10:
			payID = "TOOL7";
			break;
		case 11:
			payID = "TOOL8";
			break;
		case 12:
			payID = "TOOL9";
			break;
		case 13:
			payID = "TOOL1";
			break;
		}

		// The pay call itself is deferred to the handler, so this method returns before the SDK
		// shows anything.
		Message m = new Message();
		m.what = 1;
		yayoPay_Handler.sendMessage(m);
	}

	// 暂停
	public static void sdkPasue() {
		
	}
	
	// 重新开始
	public static void sdkResume() {
		
	}

	// 退出
	public static void sdkExit() {
		// Code 0 selects the exit branch of yayoPay_Handler.
		Message msg = new Message();
		msg.what = 0;
		yayoPay_Handler.sendMessage(msg);
	}

	public static boolean sdkIsMusicEnabled(){
		return true;
	}
	
	// 更多游戏
	public static void sdkMoreGames() {
		EgamePay.moreGame(YayoGameMidlet.ygm);
	}

	public static int fee=0;
	/**
	 * Written by sdkPaying and read when the handler builds the toolsAlias parameter, so it must
	 * be set before message 1 is handled.
	 */
	public static String payID = "";
	
	static boolean isMusicOn = false;
	
	// 处理退出和支付消息
	public static Handler yayoPay_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Confirming the SDK exit dialog releases the sounds and finishes the activity;
				// cancelling does nothing and the game keeps running.
				EgamePay.exit(YayoGameMidlet.ygm, new EgameExitListener() {
					@Override
					public void exit() {
						systools.sstl.TGRM_releaseSounds(0);
						YayoGameMidlet.ygm.finish();
					}
					@Override
					public void cancel() {
					}
				});
				break;
			case 1:
				Map<String, String> pp = new HashMap<String, String>();
				pp.put("toolsAlias",payID);
				// Success reports 1; failure and cancel both report 0, after music is restored in
				// every case.
				EgamePay.pay(YayoGameMidlet.ygm, pp,new EgamePayListener() {
						@Override
						public void paySuccess(Map<String, String> params) {
							if(isMusicOn){
								systools.tt_sound.startThisSound();
							}
							systools.sstl.yayoCallback(1);
						}
						public void payFailed(Map<String, String> params, int errorInt) {
							if(isMusicOn){
								systools.tt_sound.startThisSound();
							}
							systools.sstl.yayoCallback(0);
						}
						public void payCancel(Map<String, String> params) {
							if(isMusicOn){
								systools.tt_sound.startThisSound();
							}
							systools.sstl.yayoCallback(0);
						}
				});
				break;
				
				default:
					break;
			}
		}
	};
	
	//参数
	private boolean isRunning = false;
	/**
	 * Starts at 0; httpConnect sets 2 on a timeout and 3 on any other I/O error, and no code in
	 * this class sets it back.
	 */
	private static int httpConnectState=0;
	private String httpUrl_test = "http://203.0.113.10/upmoppay/purchase.php";
	
	/**
	 * Polls on a new thread every 100 ms, calling httpConnect until a full response clears
	 * isRunning; a failed attempt just leaves the loop running.
	 */
	private void connection() throws IOException {
		isRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isRunning) {
					try {
						Thread.sleep(100);
						httpConnect();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@SuppressWarnings("deprecation")
	private void httpConnect() {
		String tn = null;
		HttpURLConnection urlConn;
		InputStream inputs = null;

		try {
			URL url = new URL(httpUrl_test);
			urlConn = (HttpURLConnection) url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			
			
			urlConn.setRequestMethod("POST");
			urlConn.setReadTimeout(10 * 1000);// 10 seconds
			urlConn.setConnectTimeout(10 * 1000);// 10 seconds
			urlConn.setRequestProperty("Content-type",
					"application/x-www-form-urlencoded");
			OutputStream out = urlConn.getOutputStream();
			
			// Builds the order body: amount, description, and a reserved field holding userID
			// followed by the 7-digit padded dingnum.
			String putXml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
			putXml += "<upomp>";
			putXml += "<merchantOrderAmt>" + Price + "</merchantOrderAmt>";
			putXml += "<merchantOrderDesc>" + titleInfo
					+ "</merchantOrderDesc>";
			String smsstr = "";
			systoolsex.dingnum = systoolsex.sstl_ex.yayoGetDingdanNum();
			// Left-pads dingnum to seven digits, for example 42 becomes 0000042. Values of
			// 10000000 or more become 0000000.
			if (systoolsex.dingnum < 10) {
				smsstr = "000000";
				smsstr += String.valueOf(systoolsex.dingnum);
			} else if (systoolsex.dingnum < 100) {
				smsstr = "00000";
				smsstr += String.valueOf(systoolsex.dingnum);
			} else if (systoolsex.dingnum < 1000) {
				smsstr = "0000";
				smsstr += String.valueOf(systoolsex.dingnum);
			} else if (systoolsex.dingnum < 10000) {
				smsstr = "000";
				smsstr += String.valueOf(systoolsex.dingnum);
			} else if (systoolsex.dingnum < 100000) {
				smsstr = "00";
				smsstr += String.valueOf(systoolsex.dingnum);
			} else if (systoolsex.dingnum < 1000000) {
				smsstr = "0";
				smsstr += String.valueOf(systoolsex.dingnum);
			} else if (systoolsex.dingnum < 10000000) {
				smsstr = String.valueOf(systoolsex.dingnum);
			} else {
				smsstr = "0000000";
			}
			putXml += "<reserved>" + String.valueOf(systoolsex.userID) + smsstr
					+ "</reserved>";
			putXml += "</upomp>";
			// URL-encoding leaves only ASCII characters, so getBytes with the default charset
			// gives the same bytes on any device.
			out.write(URLEncoder.encode(putXml, "utf-8").getBytes());
			out.close();

			// Reads the whole response byte by byte into tn; only reaching the end clears
			// isRunning and stops the polling loop.
			inputs = urlConn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			while (true) {
				int ch = inputs.read();
				if (ch == -1)
					break;
				baos.write(ch);
			}
			tn = baos.toString();
			isRunning = false;
		} catch (InterruptedIOException e) {
			e.printStackTrace();
			httpConnectState = 2;
		} catch (IOException e) {
			e.printStackTrace();
			httpConnectState = 3;
		} finally {
			if (inputs != null) {
				try {
					inputs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// The plugin step runs only when a response arrived and no error state has been recorded.
		if (tn != null && httpConnectState == 0) {
			startPlugin1(tn);
		}

		// The state is sent as the message code: 0 reaches the handler's exit case, while 2 and 3
		// fall to default.
		Message m = new Message();
		m.what = httpConnectState;
		yayoPay_Handler.sendMessage(m);
	}

	private void startPlugin1(String tn) {
	}
}

/*
 * Sends a string as the body of an HTTP POST and discards the reply. With isThread set, postStr
 * calls itself with isThread false on a new thread and returns at once; otherwise the request runs
 * in the calling thread. IO errors are printed, not thrown, so the caller never learns whether the
 * post arrived.
 */
package tangram.engine.tools;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/*联网*/
public class YayoNetwork {
	
	/**
	 * POSTs str, URL-encoded, to httpUrl. With isThread it runs on a new thread, since the main
	 * thread may not use the network.
	 */
	public static void postStr(final String str, final String httpUrl, boolean isThread){
		if(isThread){
			new Thread(new Runnable() {
				@Override
				public void run() {
					postStr(str, httpUrl, false);
				}
			}).start();
			return;
		}
		InputStream inputs = null;
		try {
			HttpURLConnection urlConn = (HttpURLConnection) new URL(httpUrl).openConnection();
			urlConn.setDoOutput(true);
			urlConn.setDoInput(true);
			urlConn.setRequestMethod("POST");
			urlConn.setReadTimeout(10 * 1000);// 10 seconds
			urlConn.setConnectTimeout(10 * 1000);// 10 seconds
			urlConn.setRequestProperty("Content-type",
					"application/x-www-form-urlencoded");
			OutputStream out = urlConn.getOutputStream();
			// The whole string is URL-encoded as UTF-8, so "<a>1</a>" is sent as
			// "%3Ca%3E1%3C%2Fa%3E" and the receiver has to decode it.
			out.write(URLEncoder.encode(str, "utf-8").getBytes());
			out.close();
			
			inputs = urlConn.getInputStream();
			while (inputs.read() != -1) {
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputs != null) {
				try {
					inputs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}

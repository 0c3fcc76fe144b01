/*
 * Robolectric tests of systoolsex helpers after the activity has started. The HTTP test runs a JDK
 * HttpServer on a local port and queues each request body, then expects GAME_HttpGet_ex to post
 * the XML URL-encoded within ten seconds. The other tests check that GAME_deleteDir empties
 * resource under the TF path but keeps the folder, and that user data is stored while music stays
 * on.
 */
package tangram.engine.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gds.axs.YayoGameMidlet;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class systoolsexTest {

	@Before
	public void start() {
		Robolectric.buildActivity(YayoGameMidlet.class).setup();
	}

	@Test
	public void httpGetPostsTheXmlToTheServer() throws Exception {
		BlockingQueue<String> bodies = new ArrayBlockingQueue<String>(1);
		// Port 0 lets the system choose a free port, which is read back through getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/x", exchange -> {
			bodies.add(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			systoolsex.GAME_HttpGet_ex("http://127.0.0.1:" + server.getAddress().getPort() + "/x", "<a>1</a>");
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("<a>1</a>", URLDecoder.decode(bodies.poll(10, TimeUnit.SECONDS), "UTF-8"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void deleteDirRemovesTheDownloadsAndKeepsTheFolder() throws Exception {
		File resource = new File(systools.tt_tfPath + "resource");
		// One of the folders is resource/resource/a, so the deletion has to go through nested
		// folders.
		for (String dir : new String[] {"resource/a", "img", "dat"}) {
			File sub = new File(resource, dir);
			assertTrue(sub.mkdirs());
			assertTrue(new File(sub, "f").createNewFile());
		}
		systoolsex.GAME_deleteDir();
		assertTrue(resource.isDirectory());
		assertEquals(0, resource.list().length);
	}

	@Test
	public void userDataIsKeptAndMusicIsOn() {
		systoolsex.GAME_InitUserData(15, 42);
		assertEquals(15, systoolsex.userID);
		assertEquals(42, systoolsex.dingnum);
		assertTrue(systoolsex.GAME_isMusicEnabled());
	}
}

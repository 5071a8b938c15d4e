/*
 * Tests ResultActivity against a local HTTP server that returns PAGE for every path and counts
 * each request. Each test starts the activity with url, element "a" and attribute "href" extras.
 * It then polls the main looper until the result field has text and returns that text for
 * comparison.
 */
package calvotra.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

	/**
	 * PAGE has four a elements. Three have an href, one of them empty, and sit at the top level,
	 * inside div/p, and inside a table cell; the a with only a name is expected to be left out of
	 * the result.
	 */
	private static final String PAGE = "<html><body><a href=\"one.html\">1</a>"
			+ "<div><p><a href=\"two.html\">2</a></p><a name=\"x\">no href</a></div>"
			+ "<table><tr><td><a href=\"\">empty</a></td></tr></table></body></html>";

	/**
	 * The server's handler thread increments this counter while the test thread reads it, so an
	 * AtomicInteger is used.
	 */
	private final AtomicInteger requests = new AtomicInteger();
	private HttpServer server;
	private String url;

	private String scan(String url) throws InterruptedException {
		return scan(url, false);
	}

	private String scan(String url, boolean rotate) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
		intent.putExtra("calvotra.Testurl", url);
		intent.putExtra("calvotra.Testelement", "a");
		intent.putExtra("calvotra.Testattribute", "href");
		ActivityController<ResultActivity> controller =
				Robolectric.buildActivity(ResultActivity.class, intent).setup();
		if (rotate) {
			// Switching to landscape and calling configurationChange() recreates the activity
			// while the scan may still be running. controller.get() then returns the new instance.
			RuntimeEnvironment.setQualifiers("+land");
			controller.configurationChange();
		}
		EditText result = (EditText) controller.get().findViewById(R.id.tvResult);
		// The loop polls at most 200 times with a 50 ms sleep each, about 10 seconds. It idles the
		// main looper each time so results posted to it are applied, and stops as soon as any text
		// appears.
		for (int i = 0; i < 200 && result.getText().length() == 0; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The most recent dialog shown must already be closed once the result text is present.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		return result.getText().toString();
	}

	@Before
	public void serve() throws Exception {
		// Port 0 makes the system pick a free port. The url is built from the port actually bound.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] body = PAGE.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	@After
	public void stopServing() {
		server.stop(0);
	}

	@Test
	public void resultListsEveryElementWithTheAttribute() throws Exception {
		assertEquals("Found 3 elements 'a' in page '" + url + "'\n\n"
				+ "1 href : one.html\n2 href : two.html\n3 href : \n", scan(url));
	}

	@Test
	public void rotatingDuringTheScanKeepsTheOneFetch() throws Exception {
		assertTrue(scan(url, true).endsWith("3 href : \n"));
		// A single request shows that the rotation did not start a second fetch.
		assertEquals(1, requests.get());
	}

	@Test
	public void emptyUrlShowsPageNotReadable() throws Exception {
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.lb_url_notExist),
				scan(""));
	}
}

package loyaltycommunication.lingerie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.config2.AppConfig;
import app.model.ConnectionError;
import app.model.Request;
import app.model.StatusCode;
import selnevik.vms.core.ApplicationStartPoint;

/**
 * The install request that every app start sends goes out to the configured server address
 * (README, "Requests and replies"), and its reply, or the failure, comes back as the local
 * broadcast "filter.gaeventinstall" with the parsed Request in "resultMetaData".
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRequestTest {

	private static final String SUCCESS = "<Response><ResponseDetails Code=\"1\" Status=\"Success\" Description=\"\"/></Response>";

	private static HttpServer server;
	private static String serverSetting;
	private static final List<String> received = new ArrayList<>();
	private static volatile String reply;
	private static volatile int status;

	private final AppStart app = new AppStart();
	private final List<Request> results = new ArrayList<>();

	@BeforeClass
	public static void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			synchronized (received) {
				received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath());
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		serverSetting = System.getProperty("server");
		System.setProperty("server", "http://127.0.0.1:" + server.getAddress().getPort() + "/teomob.svc");
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
		if (serverSetting == null) {
			System.clearProperty("server");
		} else {
			System.setProperty("server", serverSetting);
		}
	}

	@Before
	public void listen() {
		reply = SUCCESS;
		status = 200;
		synchronized (received) {
			received.clear();
		}
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				results.add((Request) intent.getParcelableExtra("resultMetaData"));
			}
		}, new IntentFilter("filter.gaeventinstall"));
	}

	@Test
	public void installRequestReachesServerAndItsReplyIsBroadcast() throws Exception {
		app.launch(null, null);
		Request result = awaitResult();

		assertEquals("GET /teomob.svc/AppInstallEvent/ServiceAuthToken=" + AppConfig.AuthKey
				+ "/AppId=" + AppConfig.buildNumber, received.get(0));
		assertEquals(StatusCode.SUCCESS, result.kind);
		assertEquals(ConnectionError.NO_ERROR, result.state);
		assertEquals("id.gaeventinstall", result.sender.value);
	}

	@Test
	public void serverErrorsAreBroadcastWithTheirCodes() throws Exception {
		// An error status in the XML reply: its code and description.
		reply = "<Response><ResponseDetails Code=\"3\" Status=\"Failed\" Description=\"Not authorised\"/></Response>";
		Request result = awaitResult();
		assertEquals(StatusCode.SERVICE_AUTH_ERROR, result.kind);
		assertEquals(ConnectionError.NO_ERROR, result.state);
		assertEquals("Not authorised", result.note);

		// An HTTP error: a bad server response, no status.
		status = 500;
		reply = "";
		((ApplicationStartPoint) RuntimeEnvironment.getApplication()).sendInstallEvent();
		result = awaitResult();
		assertEquals(ConnectionError.SERVER_BAD_RESPONSE, result.state);
		assertEquals(StatusCode.UNKNOWN_STATUS, result.kind);
	}

	@Test
	public void noConnectionIsBroadcastAsNoInternet() throws Exception {
		// Nothing listens at the server address.
		int closedPort;
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		AppConfig.webapi_base_url = "http://127.0.0.1:" + closedPort + "/teomob.svc";
		Request result = awaitResult();
		assertEquals(ConnectionError.NO_INTERNET_CONNECTION, result.state);
		assertEquals(StatusCode.UNKNOWN_STATUS, result.kind);

		// The device is offline: the request is not sent at all.
		Application context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AppConfig.webapi_base_url = System.getProperty("server");
		((ApplicationStartPoint) context).sendInstallEvent();
		result = awaitResult();
		assertEquals(ConnectionError.NO_INTERNET_CONNECTION, result.state);
		assertTrue(received.isEmpty());
	}

	/** Lets time pass until the next result arrives (at most 10 s) and takes it. */
	private Request awaitResult() throws Exception {
		for (int waited = 0; results.isEmpty() && waited < 10000; waited += 100) {
			app.pass(100);
		}
		assertEquals(1, results.size());
		Request result = results.remove(0);
		assertNotNull(result);
		return result;
	}
}

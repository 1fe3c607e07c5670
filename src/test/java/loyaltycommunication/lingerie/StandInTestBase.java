package loyaltycommunication.lingerie;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * The tests that run the app (through AppStart, as app) against the server stand-in
 * (stubs/server): the stand-in starts on a free port before a test class and stops after it.
 */
public abstract class StandInTestBase {

	protected static server.BackendServer backend;

	protected final AppStart app = new AppStart();

	@BeforeClass
	public static void startServer() throws Exception {
		backend = server.BackendServer.start(0);
		System.setProperty("server", backend.url());
	}

	@AfterClass
	public static void stopServer() {
		backend.stop();
		System.clearProperty("server");
	}
}

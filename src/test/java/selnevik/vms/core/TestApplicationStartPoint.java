package selnevik.vms.core;

import app.config2.AppConfig;

/**
 * Robolectric creates this in place of the manifest's ApplicationStartPoint (its "Test" + name
 * lookup). It only points the app at the server on this machine, from the setting
 * -Dserver=URL (default http://127.0.0.1:8089/teomob.svc), then runs the real onCreate.
 */
public class TestApplicationStartPoint extends ApplicationStartPoint {

	@Override
	public void onCreate() {
		AppConfig.webapi_base_url = System.getProperty("server", "http://127.0.0.1:8089/teomob.svc");
		super.onCreate();
	}
}

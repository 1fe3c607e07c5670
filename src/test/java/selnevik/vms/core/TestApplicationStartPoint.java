package selnevik.vms.core;

import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Field;

import com.plotprojects.retail.android.Plot;

import app.bridge.ServiceContainer;
import app.bridge.ServiceLocator;
import app.config2.AppConfig;
import app.database.AppDatabaseHelper;
import app.database.LingerieProvider;

/**
 * Robolectric creates this in place of the manifest's ApplicationStartPoint (its "Test" + name
 * lookup). It points the app at the server on this machine, from the setting
 * -Dserver=URL (default http://127.0.0.1:8089/teomob.svc), twitter4j (by its twitter4j.*
 * settings) at the Twitter stand-in on the same server, and the location plugin at its service's
 * stand-in beside it (.../v2/client), starts it as a device would (below),
 * then runs the real onCreate.
 */
public class TestApplicationStartPoint extends ApplicationStartPoint {

	@Override
	public void onCreate() {
		AppConfig.webapi_base_url = System.getProperty("server", "http://127.0.0.1:8089/teomob.svc");
		String twitter = AppConfig.webapi_base_url.replaceFirst("(//[^/]*).*", "$1/twitter/");
		System.setProperty("twitter4j.restBaseURL", twitter + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", twitter + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", twitter + "oauth/authorize");
		System.setProperty("twitter4j.oauth.accessTokenURL", twitter + "oauth/access_token");
		System.setProperty("twitter4j.oauth.authenticationURL", twitter + "oauth/authenticate");
		// a device's shared storage is mounted (Robolectric's default is removed)
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		// the location plugin's service: its stand-in runs with the server stand-in
		ServiceContainer.serviceUrl = AppConfig.webapi_base_url.replaceFirst("/teomob\\.svc$", "/v2/client");
		newProcess();
		// A device creates the manifest's content providers before the Application's onCreate;
		// Robolectric only on first use (robolectric#8461). Created here first, LingerieProvider
		// listens before the install request is sent. A last start's thread that asked for a
		// provider after Robolectric's reset would leave its instance (and its closed database).
		org.robolectric.shadows.ShadowContentResolver.reset();
		try {
			for (ProviderInfo provider : getPackageManager()
					.getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers) {
				getContentResolver().acquireContentProviderClient(provider.authority).close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
		super.onCreate();
	}

	/**
	 * What a device gives each app start: a new process. Tests share one JVM, so the app's
	 * process-wide handles to the last start's database, provider receiver and local broadcasts
	 * are let go here.
	 */
	public static void newProcess() {
		try {
			Field lbm = LocalBroadcastManager.class.getDeclaredField("mInstance");
			lbm.setAccessible(true);
			lbm.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		if (AppDatabaseHelper.instance != null) {
			AppDatabaseHelper.instance.close();
		}
		ServiceContainer.instance = null;
		ServiceContainer.sharedInstance = null;
		ServiceContainer.legacyInstance = null;
		ServiceLocator.instance = null;
		Plot.initStarted = false;
		Plot.plotApi = null;
		LingerieProvider.receiver = null;
		LingerieProvider.database = null;
		AppDatabaseHelper.instance = null;
		AppDatabaseHelper.database = null;
		AppDatabaseHelper.cachedDatabase = null;
		app.util2.ApiClient.pendingRefresh = true;
	}
}

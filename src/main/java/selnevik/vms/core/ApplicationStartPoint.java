/*
 * Runs once when the app process starts and sets up process-wide state before any screen opens. It
 * derives the debuggable and production flags, stores the application context in a static field,
 * starts a fresh log file, loads fonts, registers a receiver for badge replies, reports app info,
 * and initializes analytics with start events. Other code reads the static volatile fields, and
 * their values are settled here in onCreate.
 */
package selnevik.vms.core;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.config2.AppConfig;
import app.database.DataStore;
import app.model.Client;
import app.model.PathNode;
import app.analytics.ItemAnalytics;
import app.util2.ApiClient;
import app.util2.AppUtils;
import app.util2.CommonFunctions;
import app.util2.FontLoader;
import app.util2.VariantChecks;
import app.log.Logger;
import selnevik.vms.ui.MultipleActionReceiver;

/**
 * Application entry point. This class used for initializing all variables
 * required at application level.
 */
public class ApplicationStartPoint extends Application {

	public static volatile boolean isProduction = true;
	public static volatile boolean isDebuggable = false;
	public static volatile Client buildVariant = Client.valueOf("LINGERIE");
	public static volatile Context appContext;
	public String logTag = ApplicationStartPoint.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();

		boolean loggingEnabled = AppConfig.isLoggingSet;

		/**
		 * ApplicationStartPoint State
		 */
		isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		Logger.setDebugEnabled(isDebuggable);
		Logger.setUploadEnabled(isDebuggable);

		// For large-group variants, production is true when VariantChecks.isTeoOrDemoOrMovie()
		// holds or AppConfig.api_environment equals 4, and false otherwise; every other variant is
		// production.
		if (VariantChecks.isLargeGroup()) {
			Logger.logToMainFile(logTag, AppConfig.api_environment + " - whichServer");
			if (VariantChecks.isTeoOrDemoOrMovie()) {
				isProduction = true;
			} else if (AppConfig.api_environment == 4) {
				isProduction = true;
			} else {
				isProduction = false;
			}
		} else {
			isProduction = true;
		}
		// Apply application level locale
		appContext = getApplicationContext();
		if (VariantChecks.isLargeGroup()) {
			CommonFunctions.applyLocale(appContext, null);
		}

		/**
		 * Logging Init
		 */
		Logger.setLogFileName(AppConfig.brandName + CommonFunctions.getVersionSuffix(appContext) + "_" + System.currentTimeMillis());
		Logger.clearLogFile();
		Logger.logToMainFile(logTag, "ApplicationStartPoint(OnCreate())");

		FontLoader.loadFonts(appContext);

		// The badge replies come as local broadcasts, which the manifest's registration cannot receive.
		IntentFilter badgeReplies = new IntentFilter("filter.getbadgecount");
		badgeReplies.addAction("filter.resetbadgecount");
		AppUtils.registerReceiver(appContext, new MultipleActionReceiver(), badgeReplies);

		CommonFunctions.isInternetAvailable(this, true);

		/**
		 * Report app info
		 */
		StringBuilder variantInfo = CommonFunctions.buildAppInfoReport(appContext, ApplicationStartPoint.class);
		Logger.logToMainFile(logTag, variantInfo.toString());

		/**
		 * Analytics init and events
		 */
		ItemAnalytics analyticsItem = new ItemAnalytics();
		// Analytics is initialized before the install request and the three start events; on SDK
		// 33 the OS event label ends in "AppStartEvent_OSVersion_33".
		analyticsItem.init(appContext);
		// Log APP_INSTALL event
		sendInstallEvent();

		ItemAnalytics.logSelectContent("UI_Interaction", "AppStartEvent_AppVersion_" + CommonFunctions.getAppVersionName(appContext, ApplicationStartPoint.class), "AppStart");
		ItemAnalytics.logSelectContent("UI_Interaction", "AppStartEvent_HWVersion_" + Build.MANUFACTURER + " " + Build.MODEL, "AppStart");
		ItemAnalytics.logSelectContent("UI_Interaction", "AppStartEvent_OSVersion_" + Build.VERSION.SDK_INT, "AppStart");

		// Sessions are logged only when the production flag computed above is true.
		if (ApplicationStartPoint.isProduction) {
			ItemAnalytics.logSession();
		}
	}

	public final void sendInstallEvent() {
		// Sends the install request with its reply filter, then migrates older stored preferences.
		ApiClient.sendRequest(appContext,
				new PathNode("id.gaeventinstall", null), "filter.gaeventinstall");
		DataStore dataStore = new DataStore();
		dataStore.migrateLegacyPrefs(appContext);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

}

// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.Plot
// (the SDK is not served); only the members this app calls, starting the app's own
// plugin tasks in app.bridge.
package com.plotprojects.retail.android;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.bridge.PlotConfigTask;
import app.bridge.PlotInitTask;
import app.bridge.QueuedPlotApi;

/** Entry point of the location plugin. */
public final class Plot {
    public static boolean initStarted = false;
    public static QueuedPlotApi plotApi;
    public static boolean debugMode = false;

    /** Configuration waiting for the config hook receiver, with its init flags. */
    static PlotConfiguration pendingConfiguration;
    static boolean pendingDebug;
    static boolean pendingAskLocation;

    private Plot() {
    }

    public static String getVersion() {
        return "3.6.1";
    }

    /** Loads plotconfig.json (or the config hook) in the background and starts the plugin. */
    public static void init(Context context) {
        new PlotConfigTask(context.getApplicationContext(), null, false, true).execute();
    }

    public static synchronized void createPlotApi(Context context) {
        if (plotApi == null) {
            plotApi = new QueuedPlotApi();
        }
    }

    public static void initWithConfiguration(Context context, PlotConfiguration configuration, boolean debug,
                                             boolean askLocation) {
        if (configuration == null) {
            Log.w("PLOT", "No configuration given");
            return;
        }
        configuration.debug = configuration.debug || debug;
        new PlotInitTask(configuration, context.getApplicationContext(), askLocation, askLocation).execute();
    }

    /** Hands the configuration to the app's config hook receiver, which calls back with the final one. */
    public static void initWithConfigHook(PlotConfiguration configuration, Class hookClass, Context context,
                                          boolean debug, boolean askLocation) {
        synchronized (Plot.class) {
            pendingConfiguration = configuration;
            pendingDebug = debug;
            pendingAskLocation = askLocation;
        }
        Intent intent = new Intent(context, hookClass);
        context.sendBroadcast(intent);
    }

    /**
     * Without an Activity there is no permission dialog to show; the stand-in only logs when the
     * permission is still missing.
     */
    public static void requestLocationPermission(Context context, boolean automaticallyAsk, int askAgainAfterDays) {
        if (automaticallyAsk && context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)
                != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            Log.i("PLOT", "Location permission not granted");
        }
    }

    public static void setDebugMode(boolean debug, Context context) {
        debugMode = debug;
    }

    /** Stores a segmentation property: the plugin's settings intent with the pair under "property". */
    public static void setStringSegmentationProperty(String property, String value) {
        if (plotApi != null) {
            plotApi.removeTag(property, value);
        }
    }
}

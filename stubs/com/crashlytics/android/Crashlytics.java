// Stand-in for Crashlytics (Fabric's crash reporter), which no registry here serves. Nothing is
// sent to a server: what the app reports is written to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    private static final String TAG = "Crashlytics";

    /** Called by reflection from app.geofence.monitor.CrashlyticsLogger. */
    public static void log(String message) {
        Log.i(TAG, message);
    }

    /** Called by reflection from app.geofence.monitor.CrashlyticsLogger. */
    public static void logException(Throwable throwable) {
        Log.e(TAG, "Reported exception", throwable);
    }
}

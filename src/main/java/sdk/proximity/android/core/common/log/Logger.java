package sdk.proximity.android.core.common.log;

import android.util.Log;

import lib.beacon.sdk.logging.LogConfig;
import lib.beacon.sdk.logging.LogLevel;

/**
 * Logcat logger of the proximity layer, all under one tag, filtered by LogConfig.
 */
public final class Logger {

    public static final String TAG = "Proximity";

    private Logger() {
    }

    public static void d(String message) {
        debug(message);
    }

    public static void debug(String message) {
        if (LogConfig.isLoggable(LogLevel.DEBUG)) {
            Log.d(TAG, message);
        }
    }

    public static void debug(String message, Throwable throwable) {
        if (LogConfig.isLoggable(LogLevel.DEBUG)) {
            Log.d(TAG, message, throwable);
        }
    }

    public static void info(String message) {
        if (LogConfig.isLoggable(LogLevel.INFO)) {
            Log.i(TAG, message);
        }
    }

    public static void warn(String message) {
        if (LogConfig.isLoggable(LogLevel.WARNING)) {
            Log.w(TAG, message);
        }
    }
}

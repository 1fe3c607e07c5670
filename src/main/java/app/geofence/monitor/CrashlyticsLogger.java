/*
 * Forwards warnings and errors that carry a throwable to Crashlytics, and drops debug messages.
 * Both warning and error go through reportError, which finds Crashlytics by reflection and calls
 * its static log and logException methods. errorCount is shared across calls and caps reports at
 * five per instance.
 */
package app.geofence.monitor;

import android.util.Log;

import app.api.ErrorReporter;
import app.util.Option;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CrashlyticsLogger implements ErrorReporter {
    /**
     * Counts attempted reports, including ones where the Crashlytics lookup fails; once it reaches
     * 5, reportError returns without doing anything.
     */
    public int errorCount;

    public CrashlyticsLogger() {
        this.errorCount = 0;
    }

    @Override
    public final void debug(String tag, String message, Option<Throwable> throwable) {
        // Debug messages are not reported
    }

    @Override
    public final void warning(String tag, String message, Option<Throwable> throwable) {
        reportError(message, throwable);
    }

    @Override
    public final void error(String tag, String message, Option<Throwable> throwable) {
        reportError(message, throwable);
    }

    public final void reportError(String message, Option<Throwable> exception) {
        // Crashlytics is looked up through reflection, so it is only used
        // when the application includes it.
        try {
            // Messages without a throwable are never sent and do not use up any of the five
            // allowed reports.
            if (!exception.isEmpty() && this.errorCount < 5) {
                this.errorCount++;  // Only report 5 errors
                Throwable throwable = exception.get();

                try {
                    Class<?> fabric = Class.forName("com.crashlytics.android.Crashlytics");
                    Method log = fabric.getMethod("log", String.class);
                    // Both methods are static, so invoke gets a null receiver; the text is
                    // prefixed so it can be found in the Crashlytics log.
                    log.invoke(null, "Locus error: " + message);

                    Method logThrowable = fabric.getMethod("logException", Throwable.class);
                    logThrowable.invoke(null, throwable);
                }
                catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ex) {
                    // Ignore, expected when Crashlytics is not available
                }

            }
        } catch (Throwable ex) {
            // The outer catch takes any other Throwable, so a reporting failure is logged here and
            // never reaches the caller.
            Log.w("LOCUS", "Failed to send message to Crashlytics", ex);
        }
    }
}

/*
 * Sends error, warning and debug reports to logcat at the matching priority, tagging each with the
 * domain after a Plot/ prefix.
 */
package app.device;

import android.util.Log;

import app.api.ErrorReporter;
import app.util.Option;

/**
 * Implementation of {@link ErrorReporter} that writes to logcat.
 */
public final class LogcatLogger implements ErrorReporter {

    @Override
    public void error(String domain, String message, Option<Throwable> exception) {
        // An absent throwable becomes null, so only the message is logged, with no stack trace.
        Log.e("Plot/" + domain, message, exception.getOrDefault((Throwable) null));
    }

    @Override
    public void warning(String domain, String message, Option<Throwable> exception) {
        Log.w("Plot/" + domain, message, exception.getOrDefault((Throwable) null));
    }

    @Override
    public void debug(String domain, String message, Option<Throwable> exception) {
        Log.d("Plot/" + domain, message, exception.getOrDefault((Throwable) null));
    }

}

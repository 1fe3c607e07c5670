/*
 * Static logging front end. Each method writes to the Android log under a tag built from the app
 * label, then forwards the same text to the ErrorReporter set through setLogger. Any failure is
 * swallowed and a fallback line is written under the tag PLOT. Debug messages are emitted only
 * while debugEnabled is true and can also be appended to a contextual page's log buffer. Warnings
 * and errors are always emitted.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import app.api.ErrorReporter;
import app.model.ContextualPage;
import app.model.LogStorage;
import app.common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Error reporting utility that logs to console and forwards to the provided {@link ErrorReporter}.
 */
public final class Logger {

    /**
     * SimpleDateFormat is not thread-safe, so logDebug formats under a lock on this instance.
     */
    public static final SimpleDateFormat timestampFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US);

    public static boolean debugEnabled = false;
    /**
     * Null until setLogger runs. Forwarding then throws and the catch blocks write the fallback
     * line, after the console line has already been written.
     */
    public static ErrorReporter logger;

    public static void setLogger(ErrorReporter logger) {
        if (logger == null) {
            throw new IllegalArgumentException("Logger must be supplied");
        }
        Logger.logger = logger;
    }

    public static String getTag(Context context) {
        String packageName = context.getPackageName();
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            CharSequence name = context.getPackageManager().getApplicationLabel(info);
            if (name != null) {
                packageName = name.toString();
            }
        } catch (Exception e) {
            // fall back to the package name
        }
        // Example: an app labelled Demo gets the tag Demo/Plot. If the lookup fails, the package
        // name is used instead.
        return packageName + "/Plot";
    }

    public static void logDebug(Context context, Option<ContextualPage> contextualPage, String context2, String message,
                                Object... objArr) {
        if (debugEnabled) {
            try {
                // Locale.US keeps number formatting the same on every device. A bad format string
                // or argument throws here and is caught below.
                String format = String.format(Locale.US, message, objArr);
                String tag = getTag(context);
                Log.d(tag, format);
                logger.debug(context2, format, (Option) None.NONE);
                if (contextualPage.isPresent()) {
                    ContextualPage page = contextualPage.get();
                    String timeStamp;
                    synchronized (timestampFormat) {
                        timeStamp = timestampFormat.format(new Date());
                    }
                    LogStorage storage = page.logRecord;
                    StringBuilder builder = new StringBuilder();
                    builder.append(timeStamp)
                            .append(": ")
                            .append(format)
                            .append("\n");
                    String str = builder.toString();
                    // Appending under the storage's own lock keeps lines from concurrent writers
                    // to one page from interleaving.
                    synchronized (storage.lock) {
                        storage.buffer.append(str);
                    }
                }
            } catch (Throwable t) {
                String format2 = String.format("Error logging developer debug message: %s", message);
                Log.e("PLOT", format2, t);
            }
        }
    }

    public static void logWarning(Context context, String str, String msg,
                                  Object... objArr) {
        try {
            String format = String.format(Locale.US, msg, objArr);
            Log.w(getTag(context), format);
            logger.warning(str, format, (Option) None.NONE);
        } catch (Throwable e) {
            Log.e("PLOT", String.format("Error logging developer debug message: %s", msg),
                    e);
        }
    }

    public static void logError(Context context, String str, String str3,
                                Throwable e) {
        try {
            Log.e(getTag(context), str3, e);
            // The message is passed unformatted, and the throwable goes along wrapped in an
            // Option.
            logger.error(str, str3, CommonUtils.optional(e));
        } catch (Throwable e2) {
            Log.e("PLOT",
                    String.format("Error logging developer debug message: %s", str3), e2);
        }
    }
}

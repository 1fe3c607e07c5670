/*
 * Writes one queued log event. execute collects the level, message, domain and optional exception
 * text into a map, stamps it with the logger's clock, and hands it to the logger's store under the
 * event type error, whatever the level. Any failure is printed to logcat and swallowed, so a
 * failing write never escapes the queue.
 */
package app.storage;

import android.util.Log;

import app.service.Task;
import app.util.Option;

import app.common.CommonUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;

/**
 * Represents a single task that writes a given log event to the database.
 */
public final class LogEventTask implements Task {

    public final DbLogger logger;
    public final String level;
    public final String domain;
    public final String message;
    public final Option<Throwable> exception;

    public LogEventTask(DbLogger logger, String level, String message, String domain, Option<Throwable> exception) {
        this.logger = logger;
        this.level = level;
        this.message = message;
        this.domain = domain;
        this.exception = exception;
    }

    @Override
    public void execute() {
        try {
            HashMap<String, String> data = new HashMap<String, String>(4);
            data.put("level", level);
            data.put("message", message);
            data.put("domain", domain);
            if (!exception.isEmpty()) {
                Throwable e = exception.get();
                // Network exceptions keep only their message; all other exceptions store the full
                // text and stack trace.
                if (!CommonUtils.isNetworkException(e)) {
                    StringWriter writer = new StringWriter();
                    writer.write(e.toString());
                    writer.write("\n");
                    PrintWriter printer = new PrintWriter(writer);
                    e.printStackTrace(printer);
                    writer.flush();
                    writer.close();
                    data.put("exception", writer.toString());
                } else {
                    data.put("exception", e.getMessage());
                }
            }
            Date now = logger.clock.now();
            // A fresh id from the store keys each event, and the level stays in the data map.
            logger.store.logEvent(logger.store.generateId(), "error", now, data);
        } catch (Exception e) {
            Log.e("PLOT", "Failed to log event in DB (2)", e);
        }
    }
}

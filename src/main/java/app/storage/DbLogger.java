/*
 * Reports errors and warnings by queueing a LogEventTask on the task queue, which later writes the
 * event to the store; debug reports are dropped. The write happens when the queue runs the task,
 * not during the call. A failure to queue is only printed to logcat.
 */
package app.storage;

import android.util.Log;

import app.PlotConfig;
import app.api.ErrorReporter;
import app.api.EventSink;
import app.device.Clock;
import app.util.Option;

/**
 * Writes log events into the database.
 */
public final class DbLogger implements ErrorReporter {

    public final EventSink store;
    public final Clock clock;
    public final PlotConfig taskQueue;

    public DbLogger(EventSink store, PlotConfig taskQueue, Clock clock) {
        this.store = store;
        this.clock = clock;
        this.taskQueue = taskQueue;
    }

    @Override
    public void error(String domain, String message, Option<Throwable> exception) {
        log("ERROR", domain, message, exception);
    }

    @Override
    public void warning(String domain, String message, Option<Throwable> exception) {
        log ("WARN", domain, message, exception);
    }

    @Override
    public void debug(String domain, String message, Option<Throwable> exception) {
        // debug events are not written to the database
    }

    public void log(String level, String domain, String message, Option<Throwable> exception) {
        try {
            // The arguments follow the task constructor's order, with message before domain.
            taskQueue.submit(new LogEventTask(DbLogger.this, level, message, domain, exception));
        } catch (Exception e) {
            // Caught so that logging never throws into the code that reported the problem.
            Log.e("PLOT", "Failed to log event in DB (1)", e);
        }
    }
}

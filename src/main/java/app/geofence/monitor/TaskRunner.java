package app.geofence.monitor;

import android.content.Context;

import app.PlotConfig;
import app.util.ValueListener;

import java.util.concurrent.ExecutionException;

/**
 * Runs platform tasks through listeners while not ready. Once ready, it waits on the calling
 * thread until the task completes.
 */
public final class TaskRunner {
    public boolean ready = false;

    public final Context context;

    public final PlotConfig dispatcher;

    public TaskRunner(Context context, PlotConfig dispatcher) {
        if (dispatcher == null) {
            throw new NullPointerException();
        }

        this.context = context;
        this.dispatcher = dispatcher;
    }

    /**
     * When not ready, the callback fires from a completion listener. When ready, the caller waits
     * first, so it must not be a thread the task needs.
     */
    public final <T> void runWithCallback(d.e.a.a.o.g_2<T> task, ValueListener<d.e.a.a.o.g_2<T>> callback) {
        if (callback == null) {
            throw new NullPointerException();
        }

        if (!this.ready) {
            task.a(new DatabaseSuccessListener(this, callback));

            return;
        }

        try {
            d.e.a.a.e.c.a.c_2.a(task);
            callback.accept(task);
        } catch (ExecutionException exception) {
            // Wait failures are rethrown unchecked, and the callback is not called.
            throw new RuntimeException("Failed to wait for task result", exception);
        } catch (InterruptedException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        }
    }

    /**
     * Same as runWithCallback but with no result consumer; while not ready, failures are only
     * logged.
     */
    public final <T> void awaitResult(d.e.a.a.o.g_2<T> task) {
        if (!this.ready) {
            task.a(new LogFailureListener(this));

            return;
        }

        try {
            d.e.a.a.e.c.a.c_2.a(task);
        } catch (ExecutionException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        } catch (InterruptedException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        }
    }
}

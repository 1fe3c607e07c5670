/*
 * Bridges Play services Tasks to callers in two modes chosen by the ready flag, which starts
 * false. When not ready, both methods only attach a completion listener and return at once:
 * runWithCallback wraps the callback in a DatabaseSuccessListener, and awaitResult logs failures
 * through LogFailureListener. When ready, both methods block the calling thread in Tasks.await,
 * and a failed or interrupted wait is rethrown as a RuntimeException. In this mode runWithCallback
 * therefore calls the callback only after the task succeeds.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import android.content.Context;

import app.PlotConfig;
import app.util.ValueListener;

import java.util.concurrent.ExecutionException;

public final class TaskRunner {
    public boolean ready = false;

    public final Context context;

    public final PlotConfig dispatcher;

    public TaskRunner(Context context, PlotConfig dispatcher) {
        // A null dispatcher fails here at construction instead of later in the components that
        // read it.
        if (dispatcher == null) {
            throw new NullPointerException();
        }

        this.context = context;
        this.dispatcher = dispatcher;
    }

    public final <T> void runWithCallback(Task<T> task, ValueListener<Task<T>> callback) {
        if (callback == null) {
            throw new NullPointerException();
        }

        if (!this.ready) {
            task.addOnCompleteListener(new DatabaseSuccessListener(this, callback));

            return;
        }

        try {
            com.google.android.gms.tasks.Tasks.await(task);
            callback.accept(task);
        } catch (ExecutionException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        } catch (InterruptedException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        }
    }

    public final <T> void awaitResult(Task<T> task) {
        if (!this.ready) {
            task.addOnCompleteListener(new LogFailureListener(this));

            return;
        }

        try {
            com.google.android.gms.tasks.Tasks.await(task);
        } catch (ExecutionException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        } catch (InterruptedException exception) {
            throw new RuntimeException("Failed to wait for task result", exception);
        }
    }
}

/*
 * Passes the future object itself, not its value, to the listener when run.
 */
package app.geofence.monitor;

import app.util.ValueListener;

public final class CallbackRunnable implements Runnable {
    public final ValueListener callback;
    public final com.google.common.util.concurrent.ListenableFuture task;

    public CallbackRunnable(TaskRunner owner, ValueListener callback, com.google.common.util.concurrent.ListenableFuture task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public final void run() {
        callback.accept(task);
    }
}

package app.geofence.monitor;

import app.util.ValueListener;

/**
 * Defers callback.accept(task) to whoever runs this Runnable; the owner argument is not kept.
 */
public final class CallbackRunnable implements Runnable {
    public final ValueListener callback;
    public final d.e.b.a.a.a_2 task;

    public CallbackRunnable(TaskRunner owner, ValueListener callback, d.e.b.a.a.a_2 task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public final void run() {
        callback.accept(task);
    }
}

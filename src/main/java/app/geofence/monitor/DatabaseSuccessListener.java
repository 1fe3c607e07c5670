/*
 * Moves a Play Services task completion onto the dispatcher thread: onComplete wraps the finished
 * task in a DatabaseTask, which later hands it to callback.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.util.ValueListener;

public final class DatabaseSuccessListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final TaskRunner services;
    public final ValueListener callback;

    public DatabaseSuccessListener(TaskRunner services, ValueListener callback) {
        this.services = services;
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task result) {
        // The whole Task is passed on, not its result, so the callback must check for success
        // itself.
        services.dispatcher.submit(new DatabaseTask(DatabaseSuccessListener.this, result));
    }
}

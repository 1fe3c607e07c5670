package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.util.Logger;

/**
 * Logs a warning with the task's error text when task.isSuccessful() is false; otherwise it does nothing.
 */
public final class LogFailureListener implements com.google.android.gms.tasks.OnCompleteListener {
    public final TaskRunner owner;

    public LogFailureListener(TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public final void onComplete(Task task) {
        String tag = "GoogleThreadRunner";
        boolean failed = !task.isSuccessful();
        String format = "Failed to perform operation: %s";
        if (failed) {
            String errorMessage = String.valueOf(task.getException());
            Logger.logWarning(owner.context, tag, format, errorMessage);
        }
    }
}

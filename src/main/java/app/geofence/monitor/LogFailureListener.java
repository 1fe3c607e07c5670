package app.geofence.monitor;

import app.util.Logger;

/**
 * Logs a warning with the task's error text when task.d() is false; otherwise it does nothing.
 */
public final class LogFailureListener implements d.e.a.a.o.c_2 {
    public final TaskRunner owner;

    public LogFailureListener(TaskRunner owner) {
        this.owner = owner;
    }

    @Override
    public final void a(d.e.a.a.o.g_2 task) {
        String tag = "GoogleThreadRunner";
        boolean failed = !task.d();
        String format = "Failed to perform operation: %s";
        if (failed) {
            String errorMessage = d.e.a.a.e.c.a.c_2.a_11(task.a());
            Logger.logWarning(owner.context, tag, format, errorMessage);
        }
    }
}

package app.geofence.monitor;

import app.util.ValueListener;

public final class DatabaseSuccessListener implements d.e.a.a.o.c_2 {
    public final TaskRunner services;
    public final ValueListener callback;

    public DatabaseSuccessListener(TaskRunner services, ValueListener callback) {
        this.services = services;
        this.callback = callback;
    }

    /**
     * The callback is never called directly here; a DatabaseTask is queued, so the callback runs
     * on the dispatcher.
     */
    @Override
    public final void a(d.e.a.a.o.g_2 result) {
        services.dispatcher.submit(new DatabaseTask(DatabaseSuccessListener.this, result));
    }
}

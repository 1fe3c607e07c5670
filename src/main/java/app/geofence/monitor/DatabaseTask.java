/*
 * A dispatcher work item built by DatabaseSuccessListener; execute hands the completed Task to
 * that listener's callback on the dispatcher thread.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.service.NamedTask;

public final class DatabaseTask implements NamedTask {
    public final DatabaseSuccessListener owner;
    public final Task result;

    public DatabaseTask(DatabaseSuccessListener owner, Task result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void execute() {
        owner.callback.accept(result);
    }

    @Override
    public final String getName() {
        // The name includes the callback's class, so dispatcher logs show which consumer ran.
        return "GoogleDatabaseThreadRunnerAdapter:" + owner.callback.getClass().getName();
    }
}

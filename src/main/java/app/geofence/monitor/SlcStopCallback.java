/*
 * Handles the finished Task from stopping SLC monitoring, the counterpart of SlcStartCallback.
 * Success returns at once, and failure logs a warning with the exception text. The finisher, which
 * must be a wake lock handle, is released in a finally block on both paths, including the early
 * return.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;

public final class SlcStopCallback
        implements ValueListener {
    public final GoogleSlcTrigger owner;

    public final Callback finisher;

    public SlcStopCallback(GoogleSlcTrigger paramOwner, Callback paramFinisher) {
        this.owner = paramOwner;
        this.finisher = paramFinisher;
    }

    @Override
    public final void accept(Object paramObject) {

        Task task = (Task) paramObject;
        try {
            if (task.isSuccessful())
            {
                return;
            }
            String s = String.valueOf(task.getException());
            Logger.logWarning(owner.context, "GoogleSlcTrigger", "Failed to stop SLC monitoring: %s", s);
        } finally {
            ((WakeLockFactory.WakeLockHandle) finisher).release();
        }
    }
}

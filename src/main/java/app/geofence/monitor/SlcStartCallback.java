/*
 * Handles the finished Task from starting SLC monitoring: a failed task is logged as a warning
 * through the owner's context, with its exception text, which reads "null" if none is set. The
 * finisher must be a wake lock handle, and it is released in a finally block whether the task
 * succeeded or not, and even when logging throws.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;

public final class SlcStartCallback
        implements ValueListener {
    public final GoogleSlcTrigger owner;

    public final float threshold;

    public final Callback finisher;

    public SlcStartCallback(GoogleSlcTrigger paramOwner, float paramThreshold, Callback paramFinisher) {
        this.owner = paramOwner;
        this.threshold = paramThreshold;
        this.finisher = paramFinisher;
    }

    @Override
    public final void accept(Object paramObject) {

        Task task = (Task) paramObject;
        try {
            if (!task.isSuccessful()) {
                String s = String.valueOf(task.getException());
                Logger.logWarning(owner.context, "GoogleSlcTrigger", "Failed to start SLC monitoring: %s", s);
            }
        } finally {
            ((WakeLockFactory.WakeLockHandle) finisher).release();
        }
    }
}

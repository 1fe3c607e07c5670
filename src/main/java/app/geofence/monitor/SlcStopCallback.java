package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;

/**
 * Handles the result of stopping SLC monitoring. On success it returns early, but the finally
 * block still releases the wake lock.
 */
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

        d.e.a.a.o.g_2 task = (d.e.a.a.o.g_2) paramObject;
        try {
            if (task.d())
            {
                return;
            }
            String s = d.e.a.a.e.c.a.c_2.a_11(task.a());
            Logger.logWarning(owner.context, "GoogleSlcTrigger", "Failed to stop SLC monitoring: %s", s);
        } finally {
            ((WakeLockFactory.WakeLock) finisher).release();
        }
    }
}

package app.geofence.monitor;

import android.app.PendingIntent;

import app.Callback;
import app.service.ContextSource;
import app.service.PlotContextManager;
import app.util.Logger;
import app.util.Option;
import app.util.ValueListener;
import app.util.WakeLockFactory;

/**
 * Runs after deregistration. When task.d() is true, it starts the next messages-client call with
 * the same PendingIntent and options.
 */
public final class BeaconDeregisterCallback implements ValueListener {
    public final BeaconMonitorService service;
    public final PendingIntent pendingIntent;
    public final d.e.a.a.l.b.j_2 options;
    public final ValueListener callback;
    public final Option debugOption;
    public final Callback wakeLock;

    public BeaconDeregisterCallback(BeaconMonitorService service, PendingIntent pendingIntent,
                                    d.e.a.a.l.b.j_2 options, ValueListener callback, Option debugOption,
                                    Callback wakeLock) {
        this.service = service;
        this.pendingIntent = pendingIntent;
        this.options = options;
        this.callback = callback;
        this.debugOption = debugOption;
        this.wakeLock = wakeLock;
    }

    @Override
    public final void accept(Object result) {
        d.e.a.a.o.g_2 task = (d.e.a.a.o.g_2) result;
        boolean test = task.d();

        // The wake lock is not released on this path; the follow-up goes through the same runner
        // with the given callback.
        if (test) {
            d.e.a.a.o.g_2 task1 = this.service.getMessagesClient().a(pendingIntent, this.options);
            this.service.settings.runWithCallback(task1, this.callback);
        } else {
            // Failure path: clears isRegistered, logs the error and releases the wake lock.
            try {
                this.service.isRegistered = false;
                Logger.logDebug(this.service.context, this.debugOption, "BeaconMonitoringService",
                        "Failed to deregister beacons: %s", d.e.a.a.e.c.a.c_2.a_11(task.a()));
            } finally {
                ((WakeLockFactory.WakeLockHandle) this.wakeLock).release();
            }
        }

        // The context is released on both paths, after any follow-up has been started.
        ContextSource logger = service.logger;
        Option debugOption = this.debugOption;
        ((PlotContextManager) logger).releaseContext(debugOption);
    }
}

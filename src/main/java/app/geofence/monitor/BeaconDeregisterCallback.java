/*
 * Handles the finished deregistration task for beacon monitoring. On success it subscribes again
 * through the service's messages client with the stored PendingIntent and options, and hands that
 * new task and the stored listener to the service's settings runner. On failure it clears the
 * service's registered flag, logs the task's exception and releases the wake lock. After either
 * branch the context tied to the debug option is released.
 */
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
 * Runs after deregistration. When the task succeeded, it starts the next messages-client call with
 * the same PendingIntent and options.
 */
public final class BeaconDeregisterCallback implements ValueListener {
    public final BeaconMonitorService service;
    public final PendingIntent pendingIntent;
    public final com.google.android.gms.nearby.messages.SubscribeOptions options;
    public final ValueListener callback;
    public final Option debugOption;
    public final Callback wakeLock;

    public BeaconDeregisterCallback(BeaconMonitorService service, PendingIntent pendingIntent,
                                    com.google.android.gms.nearby.messages.SubscribeOptions options, ValueListener callback, Option debugOption,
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
        com.google.android.gms.tasks.Task task = (com.google.android.gms.tasks.Task) result;
        boolean test = task.isSuccessful();

        if (test) {
            // This branch does not release the wake lock; it stays held while the follow-up
            // subscription runs.
            com.google.android.gms.tasks.Task task1 = this.service.getMessagesClient().subscribe(pendingIntent, this.options);
            this.service.settings.runWithCallback(task1, this.callback);
        } else {
            try {
                this.service.isRegistered = false;
                Logger.logDebug(this.service.context, this.debugOption, "BeaconMonitoringService",
                        "Failed to deregister beacons: %s", String.valueOf(task.getException()));
            } finally {
                ((WakeLockFactory.WakeLockHandle) this.wakeLock).release();
            }
        }

        // This runs after both branches, so the context is released whether deregistration
        // succeeded or failed.
        ContextSource logger = service.logger;
        Option debugOption = this.debugOption;
        ((PlotContextManager) logger).releaseContext(debugOption);
    }
}

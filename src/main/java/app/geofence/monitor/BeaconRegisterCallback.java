/*
 * Handles the finished task of registering beacons for monitoring. It clears the service's
 * registered flag, then logs either the monitored beacons joined with commas or the task's
 * exception. The wake lock is released in a finally block so it is freed even when logging fails.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.Callback;
import app.util.Logger;
import app.util.Option;
import app.util.ValueListener;
import app.util.WakeLockFactory;

import java.util.Collection;

public final class BeaconRegisterCallback implements ValueListener {
    public final BeaconMonitorService service;
    public final Option debugOption;
    public final Collection beacons;
    public final Callback wakeLock;

    public BeaconRegisterCallback(BeaconMonitorService service, Option debugOption, Collection beacons,
                                  Callback wakeLock) {
        this.service = service;
        this.debugOption = debugOption;
        this.beacons = beacons;
        this.wakeLock = wakeLock;
    }

    @Override
    public final void accept(Object result) {
        Task task = (Task) result;
        // The flag is cleared before the outcome is checked, on success as well as on failure.
        this.service.isRegistered = false;

        try {
            boolean test = task.isSuccessful();
            if (test) {
                // TextUtils.join uses each beacon's toString, so two beacons print as "a, b".
                Logger.logDebug(service.context, debugOption, "BeaconMonitoringService",
                        "Monitoring for " + android.text.TextUtils.join(", ", this.beacons) + " started");
            } else {
                Logger.logDebug(service.context, debugOption, "BeaconMonitoringService",
                        "Failed to register beacons: %s", String.valueOf(task.getException()));
            }
        } finally {
            ((WakeLockFactory.WakeLockHandle) wakeLock).release();
        }
    }
}

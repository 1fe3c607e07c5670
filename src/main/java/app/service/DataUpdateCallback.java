/*
 * Decides whether a session should fetch new notification data or finish without fetching. A push
 * trigger reports success at once. Any other trigger compares the current time and device location
 * with the stored timestamp, location, distance trigger and force flag from the config store. Run
 * then either reports success to the listener without updating, or stores a new timestamp, clears
 * the force flag and hands the pending events and location to NotificationUpdater.syncAndSend,
 * which reports to the listener from then on.
 */
package app.service;

import app.model.PendingEvent;

import app.service.NotificationUpdater.SessionAction;

import app.service.StateCallbacks.StateListener;

import app.util.Logger;

import app.model.GeoLocation;
import app.model.LatLng2;
import app.util.Option;
import app.model.TriggerType;

import common.geo.CommonUtils;

import java.util.Calendar;
import java.util.Set;

public final class DataUpdateCallback implements SessionAction {
    public final TriggerType trigger;
    public final Option logSource;
    public final NotificationUpdater task;
    public final GeoLocation location;
    public final boolean idealWindow;

    public DataUpdateCallback(NotificationUpdater task, TriggerType trigger,
                              Option logSource, GeoLocation location, boolean idealWindow) {
        this.task = task;
        this.trigger = trigger;
        this.logSource = logSource;
        this.location = location;
        this.idealWindow = idealWindow;
    }

    @Override
    public void run(StateListener helper) {
        if (TriggerType.TRIGGER_PUSH.equals(trigger)) {
            helper.onStateChanged(true, logSource);
        } else {
            long currentTime = task.clock.utcCalendar().getTimeInMillis();
            long lastTime;
            lastTime = task.configStore.getLongSetting("PLOT_NOTIFICATIONS_TIMESTAMP")
                    .getOrDefault(0L);
            Option<LatLng2> lastLocation = task.configStore.getNotificationsLocation();
            int distance = task.configStore.getIntSetting("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER")
                    .getOrDefault(0);
            boolean force = task.configStore.getBooleanSetting("PLOT_NOTIFICATIONS_FORCE_UPDATE")
                    .getOrDefault(false);
            int interval;
            if (force) {
                // A forced update waits only the retry timeout; otherwise the stored minimum
                // interval applies, and the full timeout is used when none is stored.
                interval = task.retryTimeoutSeconds;
            } else {
                interval = task.configStore.getIntSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL")
                        .getOrDefault(task.fullTimeoutSeconds);
            }

            // Without a stored location every position counts as a significant move
            boolean moved = lastLocation.isEmpty() || CommonUtils
                    .distanceBetween(lastLocation.get(), this.location) > (distance * task.threshold);
            // Example: with an interval of 300 seconds and a last update 200 seconds ago, 200000 <
            // 300000, so the update is too recent; Math.abs also counts a clock that moved
            // backwards.
            boolean tooRecent = Math.abs(currentTime - lastTime) < (interval * 1000L);
            // True once more time has passed than the suspend interval; in the decision below this
            // forces an update even when the other conditions would skip it.
            boolean suspend = Math.abs(currentTime - lastTime) > NotificationUpdater.getSuspendInterval(this.task) * 1000L;
            // With no PLOT_SUSPEND_INTERVAL stored, the default of 0 makes this always false.
            boolean rogue = Math.abs(currentTime - lastTime) < task.configStore
                    .getIntSetting("PLOT_SUSPEND_INTERVAL").getOrDefault(0) * 1000L;

            if (this.idealWindow) {
                Logger.logDebug(task.context, logSource, "BasicNotificationService",
                        "Performing data update during ideal window.");
            } else if (moved) {
                if (tooRecent) {
                    Logger.logDebug(task.context, this.logSource,
                            "BasicNotificationService", "Device has moved significantly, but previous update was too recent.");
                } else {
                    Logger.logDebug(task.context, logSource, "BasicNotificationService",
                            "Device has moved significantly.");
                }
            }

            // Skips the update unless the suspend interval has passed or this is the ideal window;
            // otherwise it skips when there is neither movement nor force, when the update is too
            // recent, or when rogue holds. Example: moved, not forced, 100 seconds after an update
            // with a 300 second interval, gives tooRecent and a skip.
            if (!suspend && !this.idealWindow && (!moved && !force || tooRecent || rogue)) {
                helper.onStateChanged(true, logSource);
            } else {
                Option oldVersion = task.configStore
                        .getLongSetting("PLOT_BEACON_NOTIFICATION_VERSION");
                Calendar now = task.clock.utcCalendar();
                long timestamp = now.getTimeInMillis();
                // The timestamp is written before syncing, so the next check measures its interval
                // from this attempt, whatever the sync outcome.
                task.configStore.putLong("PLOT_NOTIFICATIONS_TIMESTAMP", timestamp);
                if (force) {
                    // The force flag is cleared, so the next check uses the normal minimum
                    // interval again.
                    task.configStore.setNotificationsForceUpdate(false);
                }
                Set<PendingEvent> events = task.database.getEvents();
                NotificationUpdater
                        .syncAndSend(task, events, new LatLng2(location.latitude, location.longitude), location.accuracy, oldVersion, trigger, helper, this.logSource);
            }
        }
    }
}

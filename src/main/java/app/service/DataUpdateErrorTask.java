/*
 * Handles a failed data update. Execute backs off the update interval, records an error session
 * event with the exception message, finishes the session as unsuccessful and stops the beacon
 * trace. If any step throws, the session notification is hidden and the throwable is rethrown.
 */
package app.service;

import app.util.Option;

import java.util.HashMap;
import java.util.Map;

public final class DataUpdateErrorTask implements Task {
    public final NotificationUpdater.UpdateSession owner;
    public final Exception error;
    public final Option logSource;

    public DataUpdateErrorTask(NotificationUpdater.UpdateSession owner, Exception error,
                               Option logSource) {
        this.owner = owner;
        this.error = error;
        this.logSource = logSource;
    }

    @Override
    public void execute() {
        try {
            // Back off: raise the minimum update interval by a minute, kept within the configured bounds
            int newSuspend = owner.getOuter().configStore
                    .getIntSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL").getOrDefault(0) + 60;
            // The result is clamped between the full and quick timeouts. Example: with a full
            // timeout of 300, a quick timeout of 900 and a stored value of 300, the new value is
            // 360.
            newSuspend = Math.max(owner.getOuter().fullTimeoutSeconds, Math.min(newSuspend, owner.getOuter().quickTimeoutSeconds));
            owner.getOuter().configStore.putInt("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL", newSuspend);

            Map<String, String> properties = new HashMap<>(1);
            String message = error.getMessage();
            // A null exception message is stored as an empty string, so every property value is a
            // string.
            properties.put("message", message == null ? "" : message);
            properties.put("exception", "");
            properties.put("level", "INFO");
            properties.put("domain", "dataupdate");

            owner.getOuter().database.logSessionEvent("error", owner.getOuter().clock.now(), properties);
            owner.finish(false, logSource);
            owner.getOuter().timeProvider.stopBeaconTrace();
        } catch (Throwable e) {
            owner.hideNotification();
            throw e;
        }
    }
}

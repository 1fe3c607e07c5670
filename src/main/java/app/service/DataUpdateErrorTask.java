package app.service;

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
            int newSuspend = owner.updater.configStore
                    .getIntSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL").getOrDefault(0) + 60;
            // The result is at least fullTimeoutSeconds and at most quickTimeoutSeconds. Example:
            // stored 600 plus 60 gives 660 with full 300 and quick 3600.
            newSuspend = Math.max(owner.updater.fullTimeoutSeconds, Math.min(newSuspend, owner.updater.quickTimeoutSeconds));
            owner.updater.configStore.putInt("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL", newSuspend);

            Map<String, String> properties = new HashMap<>(1);
            String message = error.getMessage();
            properties.put("message", message == null ? "" : message);
            properties.put("exception", "");
            properties.put("level", "INFO");
            properties.put("domain", "dataupdate");

            owner.updater.database.logSessionEvent("error", owner.updater.clock.now(), properties);
            owner.finish(false, logSource);
            owner.updater.timeProvider.stopBeaconTrace();
        } catch (Throwable e) {
            // On any failure the notification is hidden before the throwable is rethrown.
            owner.hideNotification();
            throw e;
        }
    }
}

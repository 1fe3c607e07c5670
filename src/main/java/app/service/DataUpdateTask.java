/*
 * Applies the response of a successful data update. Execute logs the geohash count and passes the
 * geohash set to EventLogger.logEvents. It applies the beacon, suspend and settings changes only
 * when the stored option matches the current getPublicKey value. It then reports how long saving
 * took since startTime, sends pending work through UpdateSession.sendPending and stops the beacon
 * trace. Any throwable hides the session notification and is rethrown.
 */
package app.service;

import app.util.Logger;

import app.model.LatLng2;
import app.util.None;
import app.util.Option;
import app.util.Present;
import app.push.PushMessage;
import app.storage.EventLogger;
import app.storage.SettingsStore;

import java.util.Set;

public final class DataUpdateTask implements Task {
    public final LatLng2 settings;
    public final Set geohashSet;
    public final NotificationUpdater.UpdateSession owner;
    public final Option storedBeaconUuids;
    public final Option logSource;
    public final PushMessage geohashes;
    public final long startTime;

    public DataUpdateTask(NotificationUpdater.UpdateSession owner, Option logSource,
                          PushMessage geohashes, Set geohashSet, Option storedBeaconUuids,
                          LatLng2 settings, long startTime) {
        this.owner = owner;
        this.logSource = logSource;
        this.geohashes = geohashes;
        this.geohashSet = geohashSet;
        this.storedBeaconUuids = storedBeaconUuids;
        this.settings = settings;
        this.startTime = startTime;
    }

    @Override
    public void execute() {
        try {
            Logger.logDebug(owner.getOuter().context, logSource, "BasicNotificationService",
                    "Received %d geohashes.", geohashes.geohashCount());
            ((EventLogger) owner.getOuter().database).logEvents(geohashSet);
            // The sent events are removed either way. The beacon, suspend and store-events settings
            // change only when storedBeaconUuids equals the current getPublicKey value.
            if (storedBeaconUuids.equals(owner.getOuter().configStore
                    .getPublicKey())) {
                Set<String> newBeaconUUIDs = owner.getOuter().eventStore.parseBeaconUuids(geohashes)
                        .uuids;
                if (geohashes.isFullUpdate()) {
                    Logger.logDebug(owner.getOuter().context, logSource, "BasicNotificationService",
                            "Received %d beacons", newBeaconUUIDs.size());
                    // A full update replaces the stored beacon list, so one that carries no UUIDs
                    // clears every stored beacon.
                    owner.getOuter().configStore.setBeaconUuids(newBeaconUUIDs);
                } else {
                    // This is a quick data update. Add new beacons to the existing beacon list.
                    if (!newBeaconUUIDs.isEmpty()) {
                        Logger.logDebug(owner.getOuter().context, logSource, "BasicNotificationService",
                                "Received %d beacon UUIDs in quick data update. Adding them to the already " +
                                        "existing list of beacons", newBeaconUUIDs.size());
                        SettingsStore settings = (SettingsStore) owner.getOuter().configStore;
                        Set<String> oldBeaconUUIDs = settings.getBeaconUuids();
                        if (oldBeaconUUIDs.isEmpty()) {
                            settings.setBeaconUuids(newBeaconUUIDs);
                        } else {
                            // Merging into a set drops duplicates, e.g. stored {A, B} plus
                            // received {B, C} is saved as {A, B, C}.
                            oldBeaconUUIDs.addAll(newBeaconUUIDs);
                            settings.setBeaconUuids(oldBeaconUUIDs);
                        }
                    }
                }

                // A value of -1 means the message carries no suspend interval, so the stored one
                // is cleared rather than kept.
                if (geohashes.getSuspendInterval() != -1) {
                    owner.getOuter().configStore.setSuspendInterval(
                            new Present<>(geohashes.getSuspendInterval()));
                } else {
                    owner.getOuter().configStore.setSuspendInterval(None.NONE);
                }

                // Storing events stays enabled unless the message explicitly sets the flag to 0
                owner.getOuter().configStore.setStoreEvents(new Present<>(!(geohashes.hasCategory(16) &&
                        geohashes.isCategory(16, 0))));

                // Removing the minimum interval discards the one-minute backoff steps added by
                // DataUpdateErrorTask, so DataUpdateCallback falls back to the full timeout.
                owner.getOuter().configStore.removeSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
                // This location becomes the baseline for the movement distance check in
                // DataUpdateCallback.
                owner.getOuter().configStore.setNotificationsLocation(this.settings);
            }

            // The time elapsed since startTime is reported as the save duration, including the
            // settings writes above.
            owner.getOuter().timeProvider.geohashesSaveTime(System.currentTimeMillis() - startTime);

            NotificationUpdater.UpdateSession.sendPending(owner, this.logSource);

            owner.getOuter().timeProvider.stopBeaconTrace();
        } catch (Throwable e) {
            owner.hideNotification();
            throw e;
        }
    }
}

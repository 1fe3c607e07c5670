package app.service;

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
            Logger.logDebug(owner.updater.context, logSource, "BasicNotificationService",
                    "Received %d geohashes.", geohashes.geohashCount());
            owner.updater.database.storeGeohashes(geohashSet);
            // Geohashes are stored either way. The beacon, suspend and store-events settings
            // change only when storedBeaconUuids equals the current getPublicKey value.
            if (storedBeaconUuids.equals(owner.updater.configStore
                    .getPublicKey())) {
                Set<String> newBeaconUUIDs = owner.updater.eventStore.parseBeaconUuids(geohashes)
                        .uuids;
                // A full update replaces the beacon list, while a quick one only adds to it.
                if (geohashes.isFullUpdate()) {
                    Logger.logDebug(owner.updater.context, logSource, "BasicNotificationService",
                            "Received %d beacons", newBeaconUUIDs.size());
                    owner.updater.configStore.setBeaconUuids(newBeaconUUIDs);
                } else {
                    // This is a quick data update. Add new beacons to the existing beacon list.
                    if (!newBeaconUUIDs.isEmpty()) {
                        Logger.logDebug(owner.updater.context, logSource, "BasicNotificationService",
                                "Received %d beacon UUIDs in quick data update. Adding them to the already " +
                                        "existing list of beacons", newBeaconUUIDs.size());
                        SettingsStore settings = owner.updater.configStore;
                        Set<String> oldBeaconUUIDs = settings.getBeaconUuids();
                        if (oldBeaconUUIDs.isEmpty()) {
                            settings.setBeaconUuids(newBeaconUUIDs);
                        } else {
                            // The stored set is merged and written back, and duplicate UUIDs
                            // collapse because it is a Set.
                            oldBeaconUUIDs.addAll(newBeaconUUIDs);
                            settings.setBeaconUuids(oldBeaconUUIDs);
                        }
                    }
                }

                // -1 means no suspend interval, which clears any stored one.
                if (geohashes.getSuspendInterval() != -1) {
                    owner.updater.configStore.setSuspendInterval(
                            new Present<>(geohashes.getSuspendInterval()));
                } else {
                    owner.updater.configStore.setSuspendInterval(None.NONE);
                }

                // Storing events stays enabled unless the message explicitly sets the flag to 0
                owner.updater.configStore.setStoreEvents(new Present<>(!(geohashes.hasCategory(16) &&
                        geohashes.isCategory(16, 0))));

                // A successful update drops the back-off interval that the error path raises.
                owner.updater.configStore.removeSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
                owner.updater.configStore.setNotificationsLocation(this.settings);
            }

            // Measured with the wall clock, so startTime must come from System.currentTimeMillis.
            owner.updater.timeProvider.geohashesSaveTime(System.currentTimeMillis() - startTime);

            owner.sendPending(this.logSource);

            owner.updater.timeProvider.stopBeaconTrace();
        } catch (Throwable e) {
            // On any failure the notification is hidden before the throwable is rethrown.
            owner.hideNotification();
            throw e;
        }
    }
}

/*
 * Immutable bundle of scan tuning constants together with the stores and device services they go
 * with. Every value is fixed in the constructor, and no behavior is defined here.
 */
package app.beacon;

import app.api.CooldownRepository;
import app.api.GeotriggerStore;
import app.api.LocationHistory;
import app.device.BatteryInfo;
import app.device.Clock;
import app.service.ActivityMarker;
import app.storage.NotificationDao;

public final class ScanConfig implements ActivityMarker {

    public final int minInterval;
    public final int maxInterval;
    public final double distanceThreshold;
    public final double multiplier;
    // 50 km/h expressed in metres per second
    public final double speedThreshold;
    public final LocationHistory locationHistory;
    public final NotificationDao notificationDao;
    public final BatteryInfo batteryInfo;
    public final CooldownRepository cooldownRepository;
    public final Clock clock;
    public final GeotriggerStore geotriggerStore;

    public ScanConfig(LocationHistory locationHistory, NotificationDao notificationDao, BatteryInfo batteryInfo, CooldownRepository cooldownRepository, Clock clock, GeotriggerStore geotriggerStore) {
        this.locationHistory = locationHistory;
        this.notificationDao = notificationDao;
        this.batteryInfo = batteryInfo;
        this.cooldownRepository = cooldownRepository;
        this.clock = clock;
        this.geotriggerStore = geotriggerStore;
        // The constants are not constructor parameters, so every instance carries the same values,
        // with minInterval 30 below maxInterval 600.
        this.minInterval = 30;
        this.maxInterval = 600;
        this.distanceThreshold = 2000.0;
        this.multiplier = 1.5;
        // Equals 50 × 1000 metres divided by 3600 seconds.
        this.speedThreshold = 13.88888888888889;
    }
}

/*
 * Holds a flat snapshot of one scan context plus part of a proximity configuration, and can
 * rebuild both from it. The constructor copies fields in, and toConfig and toScanContext pass them
 * back through the matching builders. Values come back the same unless the builders change them.
 */
package app.proximity.state;

import app.configuration.ProximityConfiguration;
import lib.beacon.core.config.ReportConfig;
import lib.beacon.core.config.EventMode;
import lib.beacon.core.config.ProximityConfig;
import app.configuration.scan.ScanContext;
import lib.beacon.core.config.scan.ScanMode;
import app.event.geofence.Geofence;
import app.event.notification.NotificationConfig;
import app.timeout.TimeoutConfig;
import lib.beacon.core.identifier.IdentifierType;

import sdk.proximity.android.core.common.device.DeviceSpace;
import common.model.EventType;
import sdk.proximity.android.core.common.device.CloudSpace;

import app.common.CommonUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;

public class ProximityState implements StateReader, StateWriter, StateObserver {
    public ReportConfig reportConfig;
    public ScanMode scanMode;
    public EventMode scanConfig;
    public boolean ignoredDevices;
    public ProximityConfig scanPeriod;
    public long updateInterval;
    public TimeoutConfig timeoutConfig;
    public Collection<IdentifierType> lastUpdated;
    public Set<EventType> eventFilter;
    public int syncInterval;
    public Collection<NotificationConfig> notifications;
    public Collection<CloudSpace> spaces;
    public String apiKey;
    public int namespaces;
    public Collection<Geofence> geofences;
    public Collection<DeviceSpace> devices;

    /**
     * Both arguments must be non-null. The collections are wrapped read-only but not copied, so
     * later changes to the originals show through, and eventFilter is kept exactly as given.
     */
    public ProximityState(ScanContext scanContext, ProximityConfiguration configuration) {
        if (scanContext == null) {
            throw new NullPointerException();
        } else if (configuration == null) {
            throw new NullPointerException();
        } else {
            this.scanConfig = scanContext.scanConfig;
            this.reportConfig = scanContext.reportConfig;
            this.scanPeriod = scanContext.scanPeriod;
            this.scanMode = scanContext.scanMode;
            this.updateInterval = scanContext.updateInterval;
            this.timeoutConfig = scanContext.timeoutConfig;
            this.lastUpdated = Collections.unmodifiableCollection(scanContext.lastUpdated);
            this.eventFilter = scanContext.eventFilter;
            this.apiKey = configuration.apiKey;
            this.ignoredDevices = configuration.ignoredDevices;
            this.syncInterval = configuration.syncInterval;
            this.namespaces = configuration.namespaces;
            this.spaces = Collections.unmodifiableCollection(scanContext.spaces);
            this.devices = Collections.unmodifiableCollection(scanContext.devices);
            this.notifications = Collections.unmodifiableCollection(scanContext.notifications);
            this.geofences = Collections.unmodifiableCollection(scanContext.geofences);
        }
    }

    /**
     * Only ignoredDevices, syncInterval, apiKey and namespaces are carried over. Any other
     * configuration settings come from the builder's defaults.
     */
    public ProximityConfiguration toConfig() {
        ProximityConfiguration.Builder builder = new ProximityConfiguration.Builder();
        builder.ignoredDevices = this.ignoredDevices;
        builder.syncInterval(this.syncInterval);
        builder.apiKey(this.apiKey);
        builder.namespaces(this.namespaces);
        return new ProximityConfiguration(builder);
    }

    /**
     * A null scanMode fails the non-null check before build is reached. The read-only collection
     * views go to the builder as they are.
     */
    public ScanContext toScanContext() {
        ScanContext.Builder builder = new ScanContext.Builder();
        builder.scanConfig(this.scanConfig);
        ScanMode scanMode = this.scanMode;
        CommonUtils.requireNonNullMessage(scanMode, "Scan mode is null");
        builder.scanMode = scanMode;
        builder.updateInterval(this.updateInterval);
        builder.reportConfig(this.reportConfig);
        builder.scanPeriod(this.scanPeriod);
        builder.timeoutConfig(this.timeoutConfig);
        builder.eventFilter(this.eventFilter);
        builder.spaces(this.spaces);
        builder.notifications(this.notifications);
        builder.devices(this.devices);
        builder.geofences(this.geofences);
        builder.lastUpdated(this.lastUpdated);
        return builder.build();
    }
}

package app.configuration.scan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

import lib.beacon.core.config.ReportConfig;
import lib.beacon.core.config.scan.ScanMode;
import lib.beacon.core.config.EventMode;
import lib.beacon.core.config.ProximityConfig;
import app.event.geofence.Geofence;
import app.event.notification.NotificationConfig;
import app.timeout.TimeoutConfig;
import lib.beacon.core.identifier.IdentifierType;
import common.model.EventType;
import sdk.proximity.android.core.common.device.CloudSpace;
import sdk.proximity.android.core.common.device.DeviceSpace;

/**
 * Everything one scan runs with: scanner settings, the iBeacon spaces (spaces) and Eddystone
 * spaces (devices) to look for, and which events to report. Built once and not changed after.
 */
public class ScanContext {

    public final EventMode scanConfig;
    public final ReportConfig reportConfig;
    public final ProximityConfig scanPeriod;
    public final ScanMode scanMode;
    public final long updateInterval;
    public final TimeoutConfig timeoutConfig;
    public final Collection<IdentifierType> lastUpdated;
    public final Set<EventType> eventFilter;
    public final Collection<CloudSpace> spaces;
    public final Collection<DeviceSpace> devices;
    public final Collection<NotificationConfig> notifications;
    public final Collection<Geofence> geofences;

    public ScanContext(Builder builder) {
        this.scanConfig = builder.scanConfig;
        this.reportConfig = builder.reportConfig;
        this.scanPeriod = builder.scanPeriod;
        this.scanMode = builder.scanMode;
        this.updateInterval = builder.updateInterval;
        this.timeoutConfig = builder.timeoutConfig;
        this.lastUpdated = builder.lastUpdated;
        this.eventFilter = builder.eventFilter;
        this.spaces = builder.spaces;
        this.devices = builder.devices;
        this.notifications = builder.notifications;
        this.geofences = builder.geofences;
    }

    public static class Builder {
        public EventMode scanConfig;
        public ReportConfig reportConfig;
        public ProximityConfig scanPeriod;
        public ScanMode scanMode = ScanMode.BALANCED;
        public long updateInterval;
        public TimeoutConfig timeoutConfig;
        public Collection<IdentifierType> lastUpdated = new ArrayList<>();
        public Set<EventType> eventFilter = EnumSet.allOf(EventType.class);
        public Collection<CloudSpace> spaces = new ArrayList<>();
        public Collection<DeviceSpace> devices = new ArrayList<>();
        public Collection<NotificationConfig> notifications = new ArrayList<>();
        public Collection<Geofence> geofences = new ArrayList<>();

        public Builder scanConfig(EventMode scanConfig) {
            this.scanConfig = scanConfig;
            return this;
        }

        public Builder reportConfig(ReportConfig reportConfig) {
            this.reportConfig = reportConfig;
            return this;
        }

        public Builder scanPeriod(ProximityConfig scanPeriod) {
            this.scanPeriod = scanPeriod;
            return this;
        }

        public Builder updateInterval(long updateInterval) {
            this.updateInterval = updateInterval;
            return this;
        }

        public Builder timeoutConfig(TimeoutConfig timeoutConfig) {
            this.timeoutConfig = timeoutConfig;
            return this;
        }

        public Builder lastUpdated(Collection<IdentifierType> lastUpdated) {
            this.lastUpdated = new ArrayList<>(lastUpdated);
            return this;
        }

        public Builder eventFilter(Set<EventType> eventFilter) {
            this.eventFilter = eventFilter;
            return this;
        }

        public Builder spaces(Collection<CloudSpace> spaces) {
            this.spaces = new ArrayList<>(spaces);
            return this;
        }

        public Builder devices(Collection<DeviceSpace> devices) {
            this.devices = new ArrayList<>(devices);
            return this;
        }

        public Builder notifications(Collection<NotificationConfig> notifications) {
            this.notifications = new ArrayList<>(notifications);
            return this;
        }

        public Builder geofences(Collection<Geofence> geofences) {
            this.geofences = new ArrayList<>(geofences);
            return this;
        }

        public ScanContext build() {
            return new ScanContext(this);
        }
    }
}

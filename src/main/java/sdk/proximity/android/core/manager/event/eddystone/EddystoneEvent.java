package sdk.proximity.android.core.manager.event.eddystone;

import java.util.List;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import common.model.EventType;
import sdk.proximity.android.core.common.device.DeviceSpace;
import sdk.proximity.android.core.common.device.ScanDevice;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;

/**
 * An Eddystone scan event in a namespace space, with the time it happened.
 */
public class EddystoneEvent implements DiscoveryEvent {

    public final EventType eventType;
    public final DeviceSpace space;
    public final List<ScanDevice> devices;
    public final long timestamp;

    public EddystoneEvent(EventType eventType, DeviceSpace space, List<ScanDevice> devices, long timestamp) {
        this.eventType = eventType;
        this.space = space;
        this.devices = devices;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public List<ScanDevice> getDeviceList() {
        return devices;
    }

    @Override
    public DeviceProfile getProfile() {
        return DeviceProfile.EDDYSTONE;
    }
}

package sdk.proximity.android.core.manager.event.beacon;

import java.util.List;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import common.model.EventType;
import sdk.proximity.android.core.common.device.BeaconDevice;
import sdk.proximity.android.core.common.device.CloudSpace;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;

/**
 * An iBeacon scan event in a space, with the time it happened.
 */
public class BeaconEvent implements DiscoveryEvent {

    public final EventType eventType;
    public final CloudSpace space;
    public final List<BeaconDevice> devices;
    public final long timestamp;

    public BeaconEvent(EventType eventType, CloudSpace space, List<BeaconDevice> devices, long timestamp) {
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
    public List<BeaconDevice> getDeviceList() {
        return devices;
    }

    @Override
    public DeviceProfile getProfile() {
        return DeviceProfile.IBEACON;
    }
}

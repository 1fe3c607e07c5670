package sdk.proximity.android.core.manager.event.lite;

import java.util.List;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import common.model.EventType;
import sdk.proximity.android.core.common.device.DeviceInfo;
import sdk.proximity.android.core.manager.event.DiscoveryEvent;

/**
 * A lite scan event; its devices are plain DeviceInfo snapshots.
 */
public class LiteEvent implements DiscoveryEvent {

    public final EventType eventType;
    public final Object space;
    public final List<DeviceInfo> devices;

    public LiteEvent(EventType eventType, Object space, List<DeviceInfo> devices) {
        this.eventType = eventType;
        this.space = space;
        this.devices = devices;
    }

    @Override
    public EventType getEventType() {
        return eventType;
    }

    @Override
    public List<DeviceInfo> getDeviceList() {
        return devices;
    }

    @Override
    public DeviceProfile getProfile() {
        return DeviceProfile.LITE;
    }
}

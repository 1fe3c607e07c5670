package sdk.proximity.android.core.manager.event;

import java.util.List;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import common.model.EventType;
import sdk.proximity.android.core.common.device.Device;

/**
 * A scan event: what happened, to which devices, and for which profile.
 */
public interface DiscoveryEvent {

    EventType getEventType();

    List<? extends Device> getDeviceList();

    DeviceProfile getProfile();
}

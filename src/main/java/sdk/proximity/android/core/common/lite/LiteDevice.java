package sdk.proximity.android.core.common.lite;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.manager.device.LiteDeviceData;

/**
 * A resolved lite device, backed by its LiteDeviceData.
 */
public class LiteDevice implements Device {

    public final LiteDeviceData data;

    public LiteDevice(LiteDeviceData data) {
        this.data = data;
    }

    @Override
    public boolean isShuffled() {
        return false;
    }

    @Override
    public Device getParent() {
        return data.parent;
    }

    @Override
    public DeviceProfile getProfile() {
        return DeviceProfile.LITE;
    }
}

package sdk.proximity.android.core.common.device;

import com.beacon.sdk.android.common.profile.DeviceProfile;

/**
 * Plain snapshot of a device, the form lite events carry their devices in.
 */
public class DeviceInfo implements Device {

    public final DeviceProfile profile;
    public final boolean shuffled;
    public final Device parent;

    public DeviceInfo(DeviceProfile profile, boolean shuffled, Device parent) {
        this.profile = profile;
        this.shuffled = shuffled;
        this.parent = parent;
    }

    @Override
    public boolean isShuffled() {
        return shuffled;
    }

    @Override
    public Device getParent() {
        return parent;
    }

    @Override
    public DeviceProfile getProfile() {
        return profile;
    }
}

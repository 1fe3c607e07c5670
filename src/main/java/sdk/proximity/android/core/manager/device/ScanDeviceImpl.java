package sdk.proximity.android.core.manager.device;

import java.util.UUID;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.device.ScanDevice;

/**
 * An Eddystone device with resolved ids, built from the scanned device it replaces.
 */
public class ScanDeviceImpl implements ScanDevice {

    public final ScanDevice parent;
    public final UUID uuid;
    public final String namespace;
    public final String profileId;

    public ScanDeviceImpl(Builder builder) {
        this.parent = builder.parent;
        this.uuid = builder.uuid;
        this.namespace = builder.namespace;
        this.profileId = builder.profileId;
    }

    @Override
    public boolean isShuffled() {
        return false;
    }

    @Override
    public Device getParent() {
        return parent;
    }

    @Override
    public DeviceProfile getProfile() {
        return DeviceProfile.EDDYSTONE;
    }

    public static class Builder {
        public final ScanDevice parent;
        public UUID uuid;
        public String namespace;
        public String profileId;

        public Builder(ScanDevice parent) {
            this.parent = parent;
        }
    }
}

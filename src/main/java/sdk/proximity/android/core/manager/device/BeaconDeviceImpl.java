package sdk.proximity.android.core.manager.device;

import java.util.UUID;

import com.beacon.sdk.android.common.profile.DeviceProfile;
import sdk.proximity.android.core.common.device.BeaconDevice;
import sdk.proximity.android.core.common.device.Device;
import sdk.proximity.android.core.common.model.SchemaConstants;

/**
 * An iBeacon with its real ids: either resolved through the cloud from a shuffled scanned device
 * (its parent), or read directly from an advertisement (no parent). The last reading (address,
 * signal strength and calibrated transmit power at 1 m, in dBm) is kept with it.
 */
public class BeaconDeviceImpl implements BeaconDevice {

    public final BeaconDevice parent;
    public final UUID proximityUuid;
    public final int major;
    public final int minor;
    public final String profileId;
    public String address;
    public int rssi;
    public int txPower;

    public BeaconDeviceImpl(BeaconDevice parent, SchemaConstants info) {
        this.parent = parent;
        this.proximityUuid = info.getSchemaInfo() == null ? null : info.getSchemaInfo().uuid;
        this.major = info.getSchemaVersion() == null ? 0 : info.getSchemaVersion().major;
        this.minor = info.getSchemaVersion() == null ? 0 : info.getSchemaVersion().minor;
        this.profileId = info.profileId;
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
        return DeviceProfile.IBEACON;
    }
}

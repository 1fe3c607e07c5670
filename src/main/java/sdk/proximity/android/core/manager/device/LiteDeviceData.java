package sdk.proximity.android.core.manager.device;

import sdk.proximity.android.core.common.device.Device;

/**
 * Resolved ids of a lite device: major, minor and profile id, with the scanned device as parent.
 */
public class LiteDeviceData {

    public final Device parent;
    public final int major;
    public final int minor;
    public final String profileId;

    public LiteDeviceData(Builder builder) {
        this.parent = builder.parent;
        this.major = builder.major;
        this.minor = builder.minor;
        this.profileId = builder.profileId;
    }

    public static class Builder {
        public final Device parent;
        public int major;
        public int minor;
        public String profileId;

        public Builder(Device parent) {
            this.parent = parent;
        }
    }
}

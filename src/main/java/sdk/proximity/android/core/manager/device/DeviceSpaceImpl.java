package sdk.proximity.android.core.manager.device;

import sdk.proximity.android.core.common.device.DeviceSpace;

/**
 * An Eddystone scan space: namespace id, name and type.
 */
public class DeviceSpaceImpl implements DeviceSpace {

    public final String type;
    public final String id;
    public final String name;

    public DeviceSpaceImpl(Builder builder) {
        this.type = builder.type;
        this.id = builder.id;
        this.name = builder.name;
    }

    public static class Builder {
        public String type;
        public String id;
        public String name;
    }
}

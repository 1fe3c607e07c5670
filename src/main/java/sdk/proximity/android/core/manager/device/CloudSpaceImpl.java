package sdk.proximity.android.core.manager.device;

import java.util.UUID;

import sdk.proximity.android.core.common.device.CloudSpace;

/**
 * An iBeacon scan space: proximity UUID, group, name, type and owner.
 */
public class CloudSpaceImpl implements CloudSpace {

    public final UUID id;
    public final UUID groupId;
    public final String name;
    public final String type;
    public final String owner;

    public CloudSpaceImpl(Builder builder) {
        this.id = builder.id;
        this.groupId = builder.groupId;
        this.name = builder.name;
        this.type = builder.type;
        this.owner = builder.owner;
    }

    public static class Builder {
        public UUID id;
        public UUID groupId;
        public String name;
        public String type;
        public String owner;
    }
}

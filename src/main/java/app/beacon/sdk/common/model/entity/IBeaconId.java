package app.beacon.sdk.common.model.entity;

import java.util.UUID;

/**
 * An iBeacon id: proximity UUID, major and minor.
 */
public class IBeaconId {

    public final UUID proximity;
    public final int major;
    public final int minor;

    public IBeaconId(UUID proximity, int major, int minor) {
        this.proximity = proximity;
        this.major = major;
        this.minor = minor;
    }

    public UUID getProximity() {
        return proximity;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }
}

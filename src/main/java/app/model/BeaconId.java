package app.model;

import java.util.Locale;
import java.util.UUID;

/**
 * An iBeacon id: proximity UUID, major and minor.
 */
public final class BeaconId {
    public final UUID uuid;
    public final int major;
    public final int minor;

    public BeaconId(UUID uuid, int major, int minor) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BeaconId)) {
            return false;
        }
        BeaconId other = (BeaconId) o;
        return uuid.equals(other.uuid) && major == other.major && minor == other.minor;
    }

    @Override
    public int hashCode() {
        return (uuid.hashCode() * 31 + major) * 31 + minor;
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s:%d:%d", uuid, major, minor);
    }
}

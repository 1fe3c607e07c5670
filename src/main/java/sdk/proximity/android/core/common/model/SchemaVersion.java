package sdk.proximity.android.core.common.model;

/**
 * The real major and minor of a resolved shuffled device.
 */
public class SchemaVersion {

    public final int major;
    public final int minor;

    public SchemaVersion(int major, int minor) {
        this.major = major;
        this.minor = minor;
    }
}

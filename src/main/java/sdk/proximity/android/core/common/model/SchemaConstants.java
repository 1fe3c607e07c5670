package sdk.proximity.android.core.common.model;

import java.util.UUID;

/**
 * What the cloud resolved a shuffled device to: its real ids and its profile id.
 */
public class SchemaConstants {

    public final SchemaInfo schemaInfo;
    public final SchemaVersion schemaVersion;
    public final String profileId;

    public SchemaConstants(SchemaInfo schemaInfo, SchemaVersion schemaVersion, String profileId) {
        this.schemaInfo = schemaInfo;
        this.schemaVersion = schemaVersion;
        this.profileId = profileId;
    }

    public SchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public SchemaVersion getSchemaVersion() {
        return schemaVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SchemaConstants)) {
            return false;
        }
        SchemaConstants other = (SchemaConstants) o;
        return eq(profileId, other.profileId)
                && eq(schemaInfo == null ? null : schemaInfo.uuid, other.schemaInfo == null ? null : other.schemaInfo.uuid)
                && eq(schemaInfo == null ? null : schemaInfo.namespace, other.schemaInfo == null ? null : other.schemaInfo.namespace)
                && eq(schemaVersion == null ? null : schemaVersion.major, other.schemaVersion == null ? null : other.schemaVersion.major)
                && eq(schemaVersion == null ? null : schemaVersion.minor, other.schemaVersion == null ? null : other.schemaVersion.minor);
    }

    @Override
    public int hashCode() {
        return profileId == null ? 0 : profileId.hashCode();
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}

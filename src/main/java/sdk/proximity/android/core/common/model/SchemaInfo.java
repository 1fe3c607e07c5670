package sdk.proximity.android.core.common.model;

import java.util.UUID;

/**
 * The real Eddystone identity of a resolved shuffled device: its uuid and namespace.
 */
public class SchemaInfo {

    public final UUID uuid;
    public final String namespace;

    public SchemaInfo(UUID uuid, String namespace) {
        this.uuid = uuid;
        this.namespace = namespace;
    }
}

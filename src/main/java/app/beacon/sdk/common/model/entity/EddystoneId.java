package app.beacon.sdk.common.model.entity;

/**
 * An Eddystone id: namespace and instance id, either of which may be null.
 */
public class EddystoneId {

    public final String namespace;
    public final String instanceId;

    public EddystoneId(String namespace, String instanceId) {
        this.namespace = namespace;
        this.instanceId = instanceId;
    }
}

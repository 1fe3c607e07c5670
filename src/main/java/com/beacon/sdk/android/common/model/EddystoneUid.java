package com.beacon.sdk.android.common.model;

/**
 * Eddystone UID: a namespace and an instance id. toString gives the form the cloud queries by,
 * namespace and instance joined by a colon.
 */
public class EddystoneUid {

    public final String namespace;
    public final String instanceId;

    public EddystoneUid(String namespace, String instanceId) {
        this.namespace = namespace;
        this.instanceId = instanceId;
    }

    @Override
    public String toString() {
        return namespace + ":" + instanceId;
    }
}

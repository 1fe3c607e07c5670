package com.beacon.sdk.android.common.model;

/**
 * Unique id of a device advertising the secure profile; toString gives the id as the cloud
 * queries it.
 */
public class SecureProfileUid {

    public final String uid;

    public SecureProfileUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return uid;
    }
}

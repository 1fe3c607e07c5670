package com.beacon.sdk.android.common.model;

/**
 * Kind of cloud device, sent and read by constant name.
 */
public enum DeviceType {
    BEACON,
    GATEWAY
}

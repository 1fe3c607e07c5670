package com.beacon.sdk.android.common.profile;

/**
 * Advertising profile of a device. Sent to the cloud by constant name; the ordinal picks the
 * device and event kind in discovery (0 iBeacon, 1 Eddystone, 2 lite).
 */
public enum DeviceProfile {
    IBEACON,
    EDDYSTONE,
    LITE
}

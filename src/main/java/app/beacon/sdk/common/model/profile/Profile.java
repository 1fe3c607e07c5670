package app.beacon.sdk.common.model.profile;

/**
 * A profile a beacon config advertises, written and read by exact constant name.
 */
public enum Profile {
    IBEACON,
    EDDYSTONE
}

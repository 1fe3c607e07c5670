package sdk.proximity.android.core.common.device;

/**
 * A scanned iBeacon device (profile IBEACON).
 */
public interface BeaconDevice extends Device {
}

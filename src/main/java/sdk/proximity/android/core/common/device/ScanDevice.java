package sdk.proximity.android.core.common.device;

/**
 * A scanned Eddystone device (profile EDDYSTONE).
 */
public interface ScanDevice extends Device {
}

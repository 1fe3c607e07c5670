package sdk.proximity.android.core.common.device;

/**
 * An Eddystone space to scan for: a namespace. Implemented by DeviceSpaceImpl.
 */
public interface DeviceSpace {
}

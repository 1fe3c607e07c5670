package app.contract;

/**
 * Source of the campaigns matching the device's location.
 */
public interface DeviceInfoProvider {
}

package app.api;

/**
 * Describes the app and device for the phone state report.
 */
public interface DeviceInfoSource {
    String getAppName();

    String getAppVersion();

    String getOsVersion();

    String getFrameworkName();

    String getFrameworkVersion();

    String getManufacturer();

    String getModel();

    boolean isFilterNotificationsEnabled();

    boolean isGeotriggersEnabled();

    String getPlatform();
}

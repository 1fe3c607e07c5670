package app.util;

/**
 * Tells whether the app may read the device location.
 */
public interface PermissionChecker2 {

    boolean hasLocationPermission();
}

package app.proximity.base;

import android.content.Context;
import android.content.pm.PackageManager;

import sdk.proximity.android.core.common.log.Logger;

/**
 * Permission checks shared by proximity managers. The Bluetooth permissions are required; the
 * location permissions are only warned about, since scans without them find no devices on newer
 * Android versions but do not fail.
 */
public abstract class BaseProximityManager {

    public final Context baseContext;
    public final String[] requiredPermissions;
    public final String[] locationPermissions;

    public BaseProximityManager(Context context, String[] requiredPermissions, String[] locationPermissions) {
        this.baseContext = context.getApplicationContext();
        this.requiredPermissions = requiredPermissions;
        this.locationPermissions = locationPermissions;
    }

    /**
     * Throws IllegalStateException naming the first required permission the app lacks.
     */
    public void checkPermissions() {
        for (String permission : requiredPermissions) {
            if (baseContext.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                throw new IllegalStateException("Permission " + permission + " is not granted.");
            }
        }
        boolean anyLocation = false;
        for (String permission : locationPermissions) {
            if (baseContext.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                anyLocation = true;
            }
        }
        if (!anyLocation) {
            Logger.warn("No location permission granted; scans may find no devices.");
        }
    }

    public void disconnect() {
    }
}

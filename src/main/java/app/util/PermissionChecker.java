/*
 * Reports whether fine location permission is granted, where 0 is
 * PackageManager.PERMISSION_GRANTED. During an incoming IPC call, the caller's permission is
 * checked.
 */
package app.util;

import android.content.Context;

public final class PermissionChecker implements PermissionChecker2 {

    public final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    public final boolean hasLocationPermission() {
        return this.context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0;
    }
}

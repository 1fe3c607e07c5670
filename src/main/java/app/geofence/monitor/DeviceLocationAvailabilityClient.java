/*
 * Answers a Boolean callback with whether the fused location provider reports a location as
 * available. Without location permission it answers false at once. Otherwise it requests
 * availability and passes the task to services together with a LocationAvailabilityCallback, which
 * turns the result into the answer. An exception while starting the request is logged and answered
 * with false.
 */
package app.geofence.monitor;

import android.content.Context;

import com.google.android.gms.location.LocationServices;

import app.location.ResultListener;
import app.util.Logger;
import app.util.PermissionChecker2;
import app.util.ValueListener;

// Checks whether device location is available through the fused location provider
public final class DeviceLocationAvailabilityClient implements ResultListener {
    public final Context context;
    public final TaskRunner services;
    public final PermissionChecker2 permissions;

    /**
     * All three dependencies are required, and a null one fails fast with NullPointerException.
     */
    public DeviceLocationAvailabilityClient(Context context, TaskRunner services, PermissionChecker2 permissions) {
        if (context == null) throw new NullPointerException();
        if (services == null) throw new NullPointerException();
        if (permissions == null) throw new NullPointerException();

        this.context = context;
        this.services = services;
        this.permissions = permissions;
    }

    @Override
    public final void onResult(ValueListener<Boolean> callback) {
        try {
            if (!permissions.hasLocationPermission()) {
                // Return false if we don't have permission
                callback.accept(false);
            } else {
                com.google.android.gms.location.FusedLocationProviderClient apiClient = LocationServices.getFusedLocationProviderClient(context);
                com.google.android.gms.tasks.Task task = apiClient.getLocationAvailability();
                // On this path the answer arrives asynchronously, after onResult has returned.
                services.runWithCallback(task, new LocationAvailabilityCallback(this, callback));
            }
        } catch (final Exception ex) {
            Logger.logError(context, "DeviceLocationAvailabilityClient", "Failed to determine whether state is enabled", ex);
            callback.accept(false);
        }
    }
}

/*
 * Turns the completed getLocationAvailability task into the Boolean answer for
 * DeviceLocationAvailabilityClient.onResult's callback. Each branch answers exactly once: the
 * reported availability for a successful non-null result, false for a null result, and false after
 * logging a warning for a failed task.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import com.google.android.gms.location.LocationAvailability;

import app.util.Logger;
import app.util.ValueListener;

public final class LocationAvailabilityCallback implements ValueListener {
    public final DeviceLocationAvailabilityClient owner;
    public final ValueListener callback;

    public LocationAvailabilityCallback(DeviceLocationAvailabilityClient owner, ValueListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void accept(Object result) {
        // accept receives the Task itself, and getResult is read only after isSuccessful confirms
        // it completed without failure.
        Task task = (Task) result;
        if (task.isSuccessful()) {
            LocationAvailability locationAvailability = (LocationAvailability) task.getResult();

            if (locationAvailability == null) {
                // No availability was reported, treat it as unavailable
                callback.accept(false);
                return;
            }

            boolean isAvailable = locationAvailability.isLocationAvailable();

            callback.accept(isAvailable);
        } else {
            // String.valueOf makes a missing exception print as "null" instead of failing.
            Logger.logWarning(owner.context, "DeviceLocationAvailabilityClient",
                "Failed to determine LocationAvailability: %s", String.valueOf(task.getException()));
            callback.accept(false);
        }
    }
}

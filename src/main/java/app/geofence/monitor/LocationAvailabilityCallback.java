package app.geofence.monitor;

import com.google.android.gms.location.LocationAvailability;

import app.util.Logger;
import app.util.ValueListener;

/**
 * Turns the availability task into one boolean for callback. Every path, including failure and a
 * null result, calls it once.
 */
public final class LocationAvailabilityCallback implements ValueListener {
    public final DeviceLocationAvailabilityClient owner;
    public final ValueListener callback;

    public LocationAvailabilityCallback(DeviceLocationAvailabilityClient owner, ValueListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void accept(Object result) {
        d.e.a.a.o.g_2 task = (d.e.a.a.o.g_2) result;
        // A failed task is logged as a warning and reported as false.
        if (task.d()) {
            LocationAvailability locationAvailability = (LocationAvailability) task.b();

            if (locationAvailability == null) {
                // No availability was reported, treat it as unavailable
                callback.accept(false);
                return;
            }

            boolean isAvailable = locationAvailability.d_4 < 1000;

            callback.accept(isAvailable);
        } else {
            Logger.logWarning(owner.context, "DeviceLocationAvailabilityClient",
                "Failed to determine LocationAvailability: %s", d.e.a.a.e.c.a.c_2.a_11(task.a()));
            callback.accept(false);
        }
    }
}

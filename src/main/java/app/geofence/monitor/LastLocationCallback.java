/*
 * Receives the cached last location from the fused provider and offers it to the listener's
 * location holder as a candidate starting value.
 */
package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import android.location.Location;

import app.location.LocationRequest2;
import app.util.Logger;
import app.util.ValueListener;

import java.util.Collections;

public final class LastLocationCallback implements ValueListener {
    public final LocationUpdater.FusedLocationListener listener;

    public LastLocationCallback(LocationUpdater.FusedLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object data) {
        Task task = (Task) data;

        boolean worked = task.isSuccessful();
        if (worked) {
            LocationRequest2.LocationHolder locationHolder = this.listener.holder;
            Location location = (Location) task.getResult();
            // A successful task can still carry a null location when no fix is cached; in that
            // case the holder's initial value is left as it is.
            if (location != null) {
                // The selector weighs the new fix against the current initial one, and the one it
                // picks becomes the new initial value.
                locationHolder.initial = locationHolder.selector.selectBest(Collections.singletonList(location),
                        locationHolder.initial);
            }
            return;
        }

        // A failure only logs a warning and leaves the holder unchanged.
        String errorMessage = String.valueOf(task.getException());
        Logger.logWarning(this.listener.owner.appContext, "GoogleLocationDao",
                "Failed to determine last location: %s", errorMessage);
    }
}

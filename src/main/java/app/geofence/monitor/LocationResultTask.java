/*
 * Delivers one fused-location batch to the listener's location holder and then stops the
 * performance trace that LocationUpdater started for the request.
 */
package app.geofence.monitor;

import com.google.android.gms.location.LocationResult;

import app.location.LocationRequest2;
import app.service.Task;

import java.util.List;

public final class LocationResultTask implements Task {
    public final LocationUpdater.FusedLocationListener listener;
    public final LocationResult result;

    public LocationResultTask(LocationUpdater.FusedLocationListener listener, LocationResult result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void execute() {
        LocationRequest2.LocationHolder locationHolder = this.listener.holder;
        List locationResult = this.result.getLocations();
        locationHolder.onLocationsUpdated(locationResult);

        GeofencePerformanceMetrics perf = this.listener.owner.perfTracker;

        // Any exception from stopping the trace is caught, so it does not propagate after the
        // locations have been delivered.
        try {
            if (perf.enabled) {
                perf.networkTrace.stop();
            }
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}

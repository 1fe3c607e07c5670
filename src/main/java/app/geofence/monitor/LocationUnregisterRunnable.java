/*
 * Stops fused location updates for one listener. It asks the provider client for the owner's
 * context to remove the listener, then passes the returned task to the owner's TaskRunner.
 * Depending on the runner's ready flag, the runner either blocks on that task or only logs a
 * failure.
 */
package app.geofence.monitor;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

public final class LocationUnregisterRunnable implements Runnable {
    public final LocationUpdater.FusedLocationListener listener;

    public LocationUnregisterRunnable(LocationUpdater.FusedLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        FusedLocationProviderClient mFusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this.listener.owner.appContext);
        LocationUpdater.FusedLocationListener listener = this.listener;
        Task task = mFusedLocationProviderClient.removeLocationUpdates(listener);
        TaskRunner mTaskRunner = this.listener.owner.taskRunner;
        mTaskRunner.awaitResult(task);
    }
}

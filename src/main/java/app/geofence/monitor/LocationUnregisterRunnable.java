package app.geofence.monitor;

import b.w.Q;

import com.google.android.gms.location.LocationServices;

import d.e.a.a.e.a.a.wa;

/**
 * Removes this fused listener from the client; it is the done action given to the listener's
 * holder.
 */
public final class LocationUnregisterRunnable implements Runnable {
    public final LocationUpdater.FusedLocationListener listener;

    public LocationUnregisterRunnable(LocationUpdater.FusedLocationListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        d.e.a.a.e.a.d_2 mFusedLocationProviderClient =
                LocationServices.getFusedLocationProviderClient(this.listener.owner.appContext);
        LocationUpdater.FusedLocationListener listener = this.listener;
        // The listener type name must equal the one used at registration in LocationUpdater.
        String simpleName = d.e.a.a.i.o_2.class.getSimpleName();
        Q.a((Object) listener, (Object) "Listener must not be null");
        Q.a((Object) simpleName, (Object) "Listener type must not be null");
        Q.a(simpleName, (Object) "Listener type must not be empty");

        d.e.a.a.o.g_2 task = mFusedLocationProviderClient.doUnregisterEventListener(
                new d.e.a.a.e.a.a.j_2.a_2<>(listener, simpleName)).a(new wa());
        TaskRunner mTaskRunner = this.listener.owner.taskRunner;
        // The outcome is awaited or only logged, depending on the shared TaskRunner's ready state.
        mTaskRunner.awaitResult(task);
    }
}

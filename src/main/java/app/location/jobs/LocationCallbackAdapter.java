/*
 * Turns the completion of a location request into releasing a wake-lock handle: whatever location
 * arrives, or none, the stored callback is released.
 */
package app.location.jobs;

import app.Callback;
import app.location.LocationRequest2;
import app.model.GeoLocation;
import app.util.Option;
import app.util.WakeLockFactory;

public final class LocationCallbackAdapter implements LocationRequest2 {
    public final Callback callback;

    public LocationCallbackAdapter(FallbackLocationJob callback, Callback job) {
        this.callback = job;
    }

    @Override
    public final void onLocationReady(Option<GeoLocation> geoLocation) {
        ((WakeLockFactory.WakeLockHandle) this.callback).release();
    }
}

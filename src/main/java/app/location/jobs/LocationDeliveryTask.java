/*
 * Carries one location reading from the platform callback to the eventBus runner, where execute
 * hands it to the listener's pending holder.
 */
package app.location.jobs;

import android.location.Location;

import app.service.Task;
import app.util.Logger;

public final class LocationDeliveryTask implements Task {
    public final FallbackLocationDao.LocationUpdateListener listener;
    public final Location location;

    public LocationDeliveryTask(FallbackLocationDao.LocationUpdateListener fallbackLocationDao, Location location) {
        this.listener = fallbackLocationDao;
        this.location = location;
    }

    @Override
    public final void execute() {
        try {
            FallbackLocationDao.LocationUpdateListener.deliverLocation(listener, location);
        } catch (Exception e) {
            // Errors during delivery are logged with the owning DAO's context instead of escaping
            // the runner.
            Logger.logError(listener.outer().context, "FallbackLocationDao", "Unexpected error after location change", e);
        }
    }
}

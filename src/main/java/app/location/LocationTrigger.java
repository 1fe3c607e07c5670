package app.location;

import app.service.Task;

/**
 * Task that finishes a pending location request when it runs.
 */
public final class LocationTrigger implements Task {
    public final LocationRequest2.LocationHolder listener;

    public LocationTrigger(LocationRequest2.LocationHolder listener) {
        this.listener = listener;
    }

    @Override
    public final void execute() {
        listener.finish();
    }
}

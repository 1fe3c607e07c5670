/*
 * Answers every monitor call by doing nothing. The component argument is not stored, so
 * LocationComponent can hand out a fresh instance on each call.
 */
package app.location.jobs;

import app.Callback;
import app.geofence.monitor.GeofenceMonitorListener;
import app.location.LocationEvent;
import app.model.ContextualPage;
import app.util.Option;

public final class NoOpLocationHandler implements GeofenceMonitorListener {
    public NoOpLocationHandler(LocationComponent locationComponent) {
    }

    @Override
    public final void setLocationListener(LocationEvent locationEvent) {
    }

    @Override
    public final void onStartResult(Callback callback, Option<ContextualPage> option) {
    }

    @Override
    public final void onStopResult(Callback callback, Option<ContextualPage> option) {
    }
}

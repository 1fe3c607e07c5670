package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import d.e.a.a.o.g_2;

import java.util.List;

/**
 * Last step of the onLocations chain. It releases the wake lock taken there on both outcomes and
 * warns when result.d() is false.
 */
public final class GeofenceStartCallback implements ValueListener<g_2<Void>> {
  public final AbstractGeofenceMonitor owner;
  public final Callback callback;
  public final List geofences;

  public GeofenceStartCallback(AbstractGeofenceMonitor owner, Callback callback, List geofences) {
    this.owner = owner;
    this.callback = callback;
    this.geofences = geofences;
  }

  @Override
  public final void onResult(g_2<Void> result) {
    ((WakeLockFactory.WakeLockCallback) callback).release();
    if (result.d()) {
      // formatted for a debug message that is not logged
      (new Object[1])[0] = geofences.size();
    } else {
      Logger.logWarning(owner.context, "AbstractGeofenceMonitoringService",
          "Failed to start monitoring for geofences: %s", result.a());
    }
  }
}

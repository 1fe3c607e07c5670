package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import d.e.a.a.o.g_2;

/**
 * Completes onEvent. It releases the wake lock taken there on either outcome and warns when
 * result.d() is false.
 */
public final class GeofenceClearCallback implements ValueListener<g_2<Void>> {
  public final AbstractGeofenceMonitor owner;
  public final Callback callback;

  public GeofenceClearCallback(AbstractGeofenceMonitor owner, Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void onResult(g_2<Void> result) {
    ((WakeLockFactory.WakeLockCallback) callback).release();
    if (!result.d()) {
      Logger.logWarning(owner.context, "AbstractGeofenceMonitoringService",
          "Failed to clear geofences: %s", result.a());
    }
  }
}

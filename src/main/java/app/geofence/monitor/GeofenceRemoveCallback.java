package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import d.e.a.a.o.g_2;

import java.util.List;

public final class GeofenceRemoveCallback implements ValueListener<g_2<Void>> {
  public final AbstractGeofenceMonitor owner;
  public final List geofences;
  public final ValueListener next;
  public final Callback callback;

  public GeofenceRemoveCallback(AbstractGeofenceMonitor owner, List geofences, ValueListener next,
      Callback callback) {
    this.owner = owner;
    this.geofences = geofences;
    this.next = next;
    this.callback = callback;
  }

  @Override
  public final void onResult(g_2<Void> result) {
    // On success the wake lock stays held and passes, with geofences, to stopMonitor; next
    // releases it later.
    if (result.d()) {
      owner.stopMonitor(geofences, next);
    } else {
      ((WakeLockFactory.WakeLockCallback) callback).release();
      Logger.logWarning(owner.context, "AbstractGeofenceMonitoringService",
          "Failed to remove geofences: %s", result.a());
    }
  }
}

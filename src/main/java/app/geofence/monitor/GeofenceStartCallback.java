package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import com.google.android.gms.tasks.Task;

import java.util.List;

/**
 * Last step of the onLocations chain. It releases the wake lock taken there on both outcomes and
 * warns when result.isSuccessful() is false.
 */
public final class GeofenceStartCallback implements ValueListener<Task<Void>> {
  public final AbstractGeofenceMonitor owner;
  public final Callback callback;
  public final List geofences;

  public GeofenceStartCallback(AbstractGeofenceMonitor owner, Callback callback, List geofences) {
    this.owner = owner;
    this.callback = callback;
    this.geofences = geofences;
  }

  @Override
  public final void accept(Task<Void> result) {
    ((WakeLockFactory.WakeLockHandle) callback).release();
    if (result.isSuccessful()) {
      // formatted for a debug message that is not logged
      (new Object[1])[0] = geofences.size();
    } else {
      Logger.logWarning(owner.context, "AbstractGeofenceMonitoringService",
          "Failed to start monitoring for geofences: %s", result.getException());
    }
  }
}

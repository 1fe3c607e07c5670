/*
 * First step of the onLocations chain in AbstractGeofenceMonitor. When the startMonitor task
 * succeeds, it calls stopMonitor with the built regions and passes the wake lock on to next, which
 * releases it. On failure it releases the lock itself and logs a warning, and the regions are
 * never passed on.
 */
package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import com.google.android.gms.tasks.Task;

import java.util.List;

public final class GeofenceRemoveCallback implements ValueListener<Task<Void>> {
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
  public final void accept(Task<Void> result) {
    if (result.isSuccessful()) {
      owner.stopMonitor(geofences, next);
    } else {
      ((WakeLockFactory.WakeLockHandle) callback).release();
      Logger.logWarning(owner.context, "AbstractGeofenceMonitoringService",
          "Failed to remove geofences: %s", result.getException());
    }
  }
}

package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import com.google.android.gms.tasks.Task;

/**
 * Completes onEvent. It releases the wake lock taken there on either outcome and warns when
 * result.isSuccessful() is false.
 */
public final class GeofenceClearCallback implements ValueListener<Task<Void>> {
  public final AbstractGeofenceMonitor owner;
  public final Callback callback;

  public GeofenceClearCallback(AbstractGeofenceMonitor owner, Callback callback) {
    this.owner = owner;
    this.callback = callback;
  }

  @Override
  public final void accept(Task<Void> result) {
    ((WakeLockFactory.WakeLockHandle) callback).release();
    if (!result.isSuccessful()) {
      Logger.logWarning(owner.context, "AbstractGeofenceMonitoringService",
          "Failed to clear geofences: %s", result.getException());
    }
  }
}

package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import com.google.android.gms.tasks.Task;

/**
 * Completion listener for a beacon call. It releases the wake lock before checking result.isSuccessful(), so
 * the lock is freed on both outcomes.
 */
public final class BeaconUnregisterCallback implements ValueListener<Task<Void>> {
  public final BeaconMonitorService service;

  public final Callback callback;

  public BeaconUnregisterCallback(BeaconMonitorService service, Callback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void accept(Task<Void> result) {
    ((WakeLockFactory.WakeLockHandle) callback).release();
    if (!result.isSuccessful()) {
      Logger.logWarning(service.context, "BeaconMonitoringService",
          "Failed to unregister for background monitoring: %s",
          String.valueOf(result.getException()));
    }
  }
}

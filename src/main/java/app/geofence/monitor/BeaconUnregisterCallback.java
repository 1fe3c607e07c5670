package app.geofence.monitor;

import app.Callback;
import app.util.Logger;
import app.util.ValueListener;
import app.util.WakeLockFactory;
import d.e.a.a.o.g_2;

/**
 * Completion listener for a beacon call. It releases the wake lock before checking result.d(), so
 * the lock is freed on both outcomes.
 */
public final class BeaconUnregisterCallback implements ValueListener<g_2<Void>> {
  public final BeaconMonitorService service;

  public final Callback callback;

  public BeaconUnregisterCallback(BeaconMonitorService service, Callback callback) {
    this.service = service;
    this.callback = callback;
  }

  @Override
  public final void onResult(g_2<Void> result) {
    ((WakeLockFactory.WakeLockCallback) callback).release();
    if (!result.d()) {
      Logger.logWarning(service.context, "BeaconMonitoringService",
          "Failed to unregister for background monitoring: %s",
          d.e.a.a.e.c.a.c_2.a_11(result.a()));
    }
  }
}

/*
 * Runs once, after the delay scheduled by BeaconMonitorService.handleIntent, and hands the beacons
 * collected since then to the batch sink. It then empties the shared sets and ends the batch.
 */
package app.geofence.monitor;

import app.beacon.BeaconService;
import app.model.BeaconId;
import app.service.Task;
import app.util.WakeLockFactory;

import java.util.ArrayList;
import java.util.Collection;

public final class BeaconFlushTask implements Task {
  public final BeaconMonitorService service;

  public BeaconFlushTask(BeaconMonitorService service) {
    this.service = service;
  }

  @Override
  public final void execute() {
    try {
      // formatted for a debug message that is not logged
      (new Object[1])[0] = android.text.TextUtils.join(", ", (Collection) service.foundBeacons);
      // A beacon reported both found and lost in the same batch is sent only as found.
      service.lostBeacons.removeAll(service.foundBeacons);
      (new Object[1])[0] = android.text.TextUtils.join(", ", (Collection) service.lostBeacons);
      ((BeaconService) service.beaconBatchSink).onBeaconTriggers(
          new ArrayList<BeaconId>(service.foundBeacons),
          new ArrayList<BeaconId>(service.lostBeacons),
          service.unregisterCallback
      );
      // The sets are cleared only if the sink call returns normally. The finally block always
      // releases the wake lock and nulls unregisterCallback, so the next trigger intent starts a
      // new batch.
      service.foundBeacons.clear();
      service.lostBeacons.clear();
    } finally {
      ((WakeLockFactory.WakeLockHandle) service.unregisterCallback).release();
      service.unregisterCallback = null;
    }
  }
}

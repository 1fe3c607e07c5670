package app.geofence.monitor;

import com.google.android.gms.nearby.messages.Message;

import d.e.a.a.l.b.d_2;

/**
 * Collects found and lost beacon IDs into the service's sets, which BeaconFlushTask drains after
 * the delay.
 */
public final class BeaconMessageListener extends d_2 {

  public final BeaconMonitorService service;

  public BeaconMessageListener(BeaconMonitorService service) {
    this.service = service;
  }

  @Override
  public final void a(Message message) {
    service.foundBeacons.add(BeaconMonitorService.toBeaconId(message));
  }

  @Override
  public final void b(Message message) {
    service.lostBeacons.add(BeaconMonitorService.toBeaconId(message));
  }
}

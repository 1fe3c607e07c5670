/*
 * Collects Nearby beacon sightings into the service's found and lost sets, which BeaconFlushTask
 * drains. Each message is converted by toBeaconId, which throws for content that is not an iBeacon
 * ID.
 */
package app.geofence.monitor;

import com.google.android.gms.nearby.messages.Message;

import com.google.android.gms.nearby.messages.MessageListener;

public final class BeaconMessageListener extends MessageListener {

  public final BeaconMonitorService service;

  public BeaconMessageListener(BeaconMonitorService service) {
    this.service = service;
  }

  @Override
  public final void onFound(Message message) {
    // The sets are HashSets, so repeated sightings of one beacon within a batch collapse to one
    // entry.
    service.foundBeacons.add(BeaconMonitorService.toBeaconId(message));
  }

  @Override
  public final void onLost(Message message) {
    service.lostBeacons.add(BeaconMonitorService.toBeaconId(message));
  }
}

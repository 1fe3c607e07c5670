/*
 * Bridges a finished location request to the beacon matcher. BeaconService builds one with the
 * entered and exited beacon sets, a wake-lock completion and a logging context, then hands it to
 * the location listener. When a location arrives, those values go to the matcher's processBeacons;
 * with no location the match is skipped and only logged. Either way, the completion and the
 * context are then released, so a second onLocationReady call on the same instance would release
 * them again.
 */
package app.beacon;

import app.Callback;
import app.location.LocationRequest2;
import app.model.GeoLocation;
import app.service.ContextSource;
import app.service.NotificationMarker;
import app.service.PlotContextManager;
import app.util.Logger;
import app.util.Option;
import app.util.WakeLockFactory;

import java.util.Collection;

/** Runs the beacon matches once the current location is known */
@SuppressWarnings({"WeakerAccess", "CheckReturnValue"})
public final class BeaconMatchCallback implements LocationRequest2 {

  public final BeaconService beaconService;
  public final Option loggingContext;
  public final Collection enteredBeacons;
  public final Collection exitedBeacons;
  public final Callback completion;

  // Stores the values unchanged; the completion must be a WakeLockHandle and is acquired by the
  // caller before this object is created.
  public BeaconMatchCallback(
      BeaconService beaconService,
      Option context,
      Collection enteredBeacons,
      Collection exitedBeacons,
      Callback callback) {
    this.beaconService = beaconService;
    this.loggingContext = context;
    this.enteredBeacons = enteredBeacons;
    this.exitedBeacons = exitedBeacons;
    this.completion = callback;
  }

  /** Forwards the location and the beacon triggers to the matcher */
  @Override
  public final void onLocationReady(Option<GeoLocation> result) {
    // An empty result means the location lookup failed, so the beacon sets from this trigger are
    // dropped rather than queued.
    if (!result.isEmpty()) {
      Logger.logDebug(
          beaconService.context,
          loggingContext,
          "BeaconService",
          "running beacon matches for location: %s", result.get().toString());
      NotificationMarker matcher = beaconService.matchScheduler;
      Collection entered = enteredBeacons;
      Collection exited = exitedBeacons;
      Callback callback = completion;
      GeoLocation location = result.get();
      // The matcher receives the same completion, which it may use while the release below runs
      // right after it returns.
      Option option = loggingContext;
      ((BeaconMatcher) matcher).processBeacons(entered, exited, callback, location, option);
    } else {
      Logger.logDebug(beaconService.context, loggingContext, "BeaconService",
          "skipping beacon match because could not find your location");
    }

    ((WakeLockFactory.WakeLockHandle) completion).release();
    // These two releases balance the acquire and retainContext done in
    // BeaconService.onBeaconTriggers before the location request was sent.
    ContextSource taskScheduler = beaconService.taskScheduler;
    // Runs after both branches so the context is released whether or not a match ran.
    Option option1 = loggingContext;
    ((PlotContextManager) taskScheduler).releaseContext(option1);
  }
}

/*
 * Finishes a data update followed by a match check. The event flag reports whether the update
 * succeeded: the unregistrar is enabled only on failure, the match runs in both cases, and only
 * success sets status OK, registers the SLC and starts beacon monitoring with the same callback
 * and context. Errors are logged and swallowed so the completion still runs. The finally block
 * releases the wake lock and the incoming logging context in every case.
 */
package app.beacon;

import app.Callback;
import app.model.ContextualPage;
import app.service.PlotContextManager;
import app.service.StateCallbacks;
import app.util.Logger;
import app.util.Option;
import app.util.WakeLockFactory;

/** Updates geofence data and runs a match check */
@SuppressWarnings({"WeakerAccess", "CheckReturnValue"})
public final class MatchUpdateCallback implements StateCallbacks.StateListener {

  public final GeofenceMatcher2 service;
  public final Option logContext;
  public final Callback matchContext;
  public final Action completion;

  public MatchUpdateCallback(
      GeofenceMatcher2 service,
      Option logContext,
      Callback matchContext,
      Action completion) {
    this.service = service;
    this.logContext = logContext;
    this.matchContext = matchContext;
    this.completion = completion;
  }

  /** Processes the result of a data update for the match and starts the beacon monitoring */
  @Override
  public final void onStateChanged(boolean event, Option<ContextualPage> loggingContext) {
    try {
      try {
        // For example, event true disables the unregistrar, and event false enables it.
        service.unregistrar.setEnabled(!event);
        GeofenceMatcher2 geofenceMatcher2 = service;
        Option option = logContext;
        Callback matchContext = this.matchContext;
        // The match runs before the status is set, so it uses the data whether or not the update
        // succeeded.
        GeofenceMatcher2.processLocationResult(geofenceMatcher2, option, matchContext, loggingContext);
        if (event) {
          service.status.status = "OK";
          // Called only on success, before beacon monitoring starts with the same callback and
          // context.
          service.registerSlc(matchContext, loggingContext);
          Token beaconToken = service.token;
          Callback callback = matchContext;
          ((BeaconService) beaconToken).startMonitoring(callback, loggingContext);
        } else {
          service.status.status = "DATA_UPDATE_FAILED";
        }
      } catch (Exception e) {
        Logger.logError(service.context, "GeofenceMatchService",
            "Error during update and checking for matches", e);
      }
      // Runs after a logged error too, so the completion is not skipped.
      completion.run();
    } finally {
      ((WakeLockFactory.WakeLockHandle) matchContext).release();
      ((PlotContextManager) service.trackingController).releaseContext(loggingContext);
    }
  }
}

/*
 * Finishes a match check once a state change arrives, passing the stored logging context and
 * wake-lock callback, plus the incoming context, to processLocationResult. Errors from processing
 * are logged and swallowed so the completion still runs. The finally block releases the wake lock
 * and the incoming logging context in every case, including a throw from the completion.
 */
package app.beacon;

import app.Callback;
import app.model.ContextualPage;
import app.service.PlotContextManager;
import app.service.StateCallbacks;
import app.util.Logger;
import app.util.Option;
import app.util.WakeLockFactory;

/** Runs a geofence match check */
@SuppressWarnings({"WeakerAccess", "CheckReturnValue"})
public final class MatchCheckCallback implements StateCallbacks.StateListener {

  public final GeofenceMatcher2 service;
  public final Option logContext;
  // Must be a WakeLockHandle held for this check; it is released exactly once in onStateChanged.
  public final Callback matchContext;
  public final Action completion;

  public MatchCheckCallback(
      GeofenceMatcher2 service,
      Option logContext,
      Callback matchContext,
      Action completion) {
    this.service = service;
    this.logContext = logContext;
    this.matchContext = matchContext;
    this.completion = completion;
  }

  /** Processes the location result for the match */
  @Override
  public final void onStateChanged(boolean event, Option<ContextualPage> loggingContext) {
    try {
      // The inner try isolates match errors from the completion call.
      try {
        GeofenceMatcher2 geofenceMatcher2 = service;
        Option option = logContext;
        Callback callback = matchContext;
        GeofenceMatcher2.processLocationResult(geofenceMatcher2, option, callback, loggingContext);
      } catch (Exception e) {
        Logger.logError(service.context, "GeofenceMatchService", "Error during checking for matches", e);
      }
      // Runs after a logged error too, so callers waiting on the completion are not left hanging.
      completion.run();
    } finally {
      ((WakeLockFactory.WakeLockHandle) matchContext).release();
      ((PlotContextManager) service.trackingController).releaseContext(loggingContext);
    }
  }
}

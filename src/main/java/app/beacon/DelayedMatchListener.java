/*
 * Reacts to a state change by scheduling a forced geofence match one second later on the matcher's
 * timer. The wake lock is acquired before the task is submitted, and ForcedMatchTask releases it
 * when it runs, so the device stays awake across the delay. The success flag is not read, so any
 * state change leads to a forced match.
 */
package app.beacon;

import app.Callback;
import app.PlotConfig;
import app.model.ContextualPage;
import app.service.DatabaseThreadRunner;
import app.service.StateCallbacks;
import app.util.Option;
import app.util.WakeLockFactory;

@SuppressWarnings({"WeakerAccess", "CheckReturnValue"})
public final class DelayedMatchListener implements StateCallbacks.StateListener {

  public final GeofenceMatcher2 service;
  public final Callback matchContext;

  public DelayedMatchListener(GeofenceMatcher2 service,
      Callback matchContext) {
    this.service = service;
    this.matchContext = matchContext;
  }

  /** Schedules a forced match after one second */
  @Override
  public final void onStateChanged(boolean success, Option<ContextualPage> loggingContext) {
    ((WakeLockFactory.WakeLockHandle) matchContext).acquire();
    // The timer must be a DatabaseThreadRunner; the delay of 1000 gives the one second.
    PlotConfig timer = service.timer;
    // The task keeps this listener so that it can reach the matcher and the wake lock later.
    ForcedMatchTask task = new ForcedMatchTask(this, loggingContext);
    ((DatabaseThreadRunner)timer).submitDelayed(task, 1000);
  }
}

/*
 * Runs the forced match that DelayedMatchListener schedules. It starts a geofence performance
 * trace tagged with the forced trigger source, stops the matcher's unregistrar, then calls
 * triggerMatch with the listener's wake-lock callback and this task's logging context. The finally
 * block releases the wake lock acquired by DelayedMatchListener even when the match throws.
 */
package app.beacon;

import app.Callback;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.model.TriggerType;
import app.service.Task;
import app.util.Option;
import app.util.WakeLockFactory;

@SuppressWarnings("WeakerAccess")
public final class ForcedMatchTask implements Task {

  public final DelayedMatchListener service;
  public final Option logContext;

  public ForcedMatchTask(DelayedMatchListener delayedMatchCallback, Option logContext) {
    this.service = delayedMatchCallback;
    this.logContext = logContext;
  }

  /** Triggers a match and releases the completion callback */
  @Override
  public final void execute() {
    try {
      GeofenceMatcher2 geofenceMatcher = service.service;
      Callback callback = service.matchContext;
      Option option = logContext;
      // The trace is started and tagged before the match, so the timing of this run is recorded as
      // forced.
      geofenceMatcher.updateTracker.startGeofenceTrace();
      geofenceMatcher.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.FORCED);
      geofenceMatcher.unregistrar.stop();
      // The same callback is passed on, and triggerMatch can acquire it for its own work before
      // the release in finally.
      geofenceMatcher.triggerMatch(true, true, false, TriggerType.TRIGGER_ACTION, callback, option);
    } finally {
      ((WakeLockFactory.WakeLockHandle) service.matchContext).release();
    }
  }
}

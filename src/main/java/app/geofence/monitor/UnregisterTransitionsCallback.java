package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.Callback;
import app.util.Logger;
import app.util.Option;
import app.util.ValueListener;
import app.util.WakeLockFactory;

/**
 * Handles the completed task of an activity-transition unregistration, logging only on failure and
 * then releasing the wake lock passed as the callback.
 */
public final class UnregisterTransitionsCallback implements ValueListener {
  public final ActivityTransitionTrigger owner;
  public final Option traceToken;
  public final Callback callback;

  public UnregisterTransitionsCallback(ActivityTransitionTrigger owner, Option traceToken, Callback callback) {
    this.owner = owner;
    this.traceToken = traceToken;
    this.callback = callback;
  }

  @Override
  public final void accept(Object resultObj) {
    Task task = (Task) resultObj;
        // Success logs nothing. On failure, the exception message, or "Unknown" when there is
        // none, is logged before the release below runs.
        if (!task.isSuccessful()) {
            Logger.logDebug(owner.context, traceToken, "BasicActivityDetectionService",
                "Failed unregistering for transition updates with reason: %s",
                task.getException() != null ? task.getException().getMessage() : "Unknown");
        }
        ((WakeLockFactory.WakeLockHandle) callback).release();
  }
}

package app.geofence.monitor;

import com.google.android.gms.tasks.Task;

import app.Callback;
import app.util.Logger;
import app.util.Option;
import app.util.ValueListener;
import app.util.WakeLockFactory;

/**
 * Receives the completed task of an activity-transition registration, releases the wake lock
 * passed as the callback, and logs whether the registration succeeded.
 */
public final class RegisterTransitionsCallback implements ValueListener {
  public final ActivityTransitionTrigger owner;
  public final Callback callback;
  public final Option traceToken;

  public RegisterTransitionsCallback(ActivityTransitionTrigger owner, Callback callback, Option traceToken) {
    this.owner = owner;
    this.callback = callback;
    this.traceToken = traceToken;
  }

  @Override
  public final void accept(Object resultObj) {

    // The wake lock is released before the result is checked, so the success and failure paths
    // both free it.
    Task task = (Task) resultObj;
    ((WakeLockFactory.WakeLockHandle) callback).release();

    if (task.isSuccessful()) {
        Logger.logDebug(owner.context, traceToken, "BasicActivityDetectionService",
            "Successfully registered for transition updates");
        return;
    }

        // A failure with no exception is logged as "Unknown".
        Logger.logDebug(owner.context, traceToken, "BasicActivityDetectionService",
            "Failed registering for transition updates with reason: %s",
            task.getException() != null ? task.getException().getMessage() : "Unknown");
    }


}

package app.geofence.monitor;

import android.app.PendingIntent;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after the client task and registers the given geofences under the key "PLOT", notifying
 * through the pending intent. When the task did not succeed, it only logs a warning and returns a result
 * holding null.
 */
public final class AddFencesTask implements com.google.android.gms.tasks.Continuation {
  public final AwarenessGeofenceIntentHandler.FenceClientHolder holder;
  public final List geofences;
  public final PendingIntent pendingIntent;

  public AddFencesTask(AwarenessGeofenceIntentHandler.FenceClientHolder holder, List geofences, PendingIntent pendingIntent) {
    this.holder = holder;
    this.geofences = geofences;
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final Object then(final com.google.android.gms.tasks.Task task) throws Exception {
    if (task.isSuccessful()) {
      final com.google.android.gms.awareness.fence.AwarenessFence fence = com.google.android.gms.awareness.fence.AwarenessFence.or(geofences);
      final PendingIntent pendingIntent = this.pendingIntent;
      // "PLOT" is the same key RemoveFenceTask removes, so the two must stay equal.
      final com.google.android.gms.awareness.fence.FenceUpdateRequest request = new com.google.android.gms.awareness.fence.FenceUpdateRequest.Builder()
          .addFence("PLOT", fence, pendingIntent).build();
    return holder.client.updateFences(request);
    } else {
    Logger.logWarning(holder.context, "AwarenessGeofenceMonitoringService", "addFences unavailable");
      return com.google.android.gms.tasks.Tasks.forResult((Object) null);
    }
  }

}

package app.geofence.monitor;

import app.util.Logger;

import java.util.ArrayList;

/**
 * Removes every fence registered under the key "PLOT", the key AddFencesTask uses. When the task
 * did not succeed, it logs and returns a result holding null.
 */
public final class RemoveFenceTask implements com.google.android.gms.tasks.Continuation {
  public final AwarenessGeofenceIntentHandler.FenceClientHolder holder;

  public RemoveFenceTask(AwarenessGeofenceIntentHandler.FenceClientHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object then(final com.google.android.gms.tasks.Task task) throws Exception {
    if (task.isSuccessful()) {
      // The removal names only the key.
      final com.google.android.gms.awareness.fence.FenceUpdateRequest request = new com.google.android.gms.awareness.fence.FenceUpdateRequest.Builder()
          .removeFence("PLOT").build();
    return holder.client.updateFences(request);
    } else {
    Logger.logWarning(holder.context, "AwarenessGeofenceMonitoringService", "removeFence unavailable");
      return com.google.android.gms.tasks.Tasks.forResult((Object) null);
    }
  }
}

/*
 * Monitors geofences through the Awareness fence API by turning regions into LocationFence
 * conditions and reacting to fence broadcasts. Registering fences chains AddFencesTask, which ORs
 * the given fences under the key "PLOT", while startMonitor chains RemoveFenceTask to clear that
 * key. Both continuations start from an already completed task and are handed to the dispatcher
 * together with the caller's listener. An incoming fence intent is forwarded to the inherited
 * handle only when its state is TRUE, inside a context that is released afterwards.
 */
package app.geofence.monitor;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.awareness.Awareness;
import com.google.android.gms.awareness.FenceClient;
import com.google.android.gms.awareness.fence.FenceState;
import com.google.android.gms.awareness.fence.LocationFence;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.beacon.GeofenceMatcher2;
import app.Callback;
import app.api.AppConfig;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.LatLng2;
import app.model.TriggerType;
import app.service.ContextSource;
import app.service.PlotContextManager;
import app.util.Option;
import app.util.PermissionChecker2;
import app.util.ValueListener;

import java.util.Collections;
import java.util.List;

public final class AwarenessGeofenceIntentHandler extends AbstractGeofenceMonitor {
  public final Context context;
  public FenceClientSource client;
  public TaskRunner dispatcher;
  public ContextSource wakeLocks;

  public AwarenessGeofenceIntentHandler(Context context, AppConfig settings, TaskRunner dispatcher, PermissionChecker2 permissionChecker, ContextSource wakeLocks) {
    super(context, settings, permissionChecker, "plot.AwarenessGeofenceIntentHandler.geofenceTrigger");
    this.context = context;
    this.dispatcher = dispatcher;
    this.wakeLocks = wakeLocks;
  }

  @SuppressLint("MissingPermission")
  @Override
  public final Object createCircleRegion(LatLng2 loc, int i, boolean flag) {
    // Returns an exiting fence of radius i metres around loc.
    return LocationFence.exiting(loc.latitude, loc.longitude, i);
  }

  @Override
  public final void handleTrigger(final Intent intent, final Callback callback) {
    // FenceState codes: 0 is UNKNOWN, 1 is FALSE and 2 is TRUE; any other value maps to "?".
    final int eventCount = FenceState.extract(intent).getCurrentState();
    final String statusString;
    switch (eventCount) {
      case 0: {
        statusString = "UNKNOWN";
        break;
      }
      case 2: {
        statusString = "TRUE";
        break;
      }
      case 1: {
        statusString = "FALSE";
        break;
      }
      default: {
        statusString = "?";
        break;
      }
    }
    (new Object[1])[0] = statusString;
    Collections.emptySet();
    // Only a TRUE state, meaning the fence condition holds, goes on to matching; UNKNOWN and FALSE
    // end here without creating a context.
    if (eventCount != 2) {
            return;
    }
    final Option<ContextualPage> traceToken = ((PlotContextManager) wakeLocks).createContext(TriggerType.TRIGGER_GEOFENCE, AwarenessGeofenceIntentHandler.class);
    // The finally block releases the context even when the matcher throws.
    try {
      ((GeofenceMatcher2) handle).onGeofenceTrigger(callback, traceToken);
    }
    finally {
      ((PlotContextManager) wakeLocks).releaseContext(traceToken);
    }
  }


  @Override
  public final void startMonitor(final ValueListener callback) {
    FenceClientSource client = this.client;
    // The client field is used when set; otherwise a holder is built from
    // Awareness.getFenceClient. The cast below needs whatever is stored there to be a
    // FenceClientHolder.
    if (client == null) {
      client = new FenceClientHolder(this.context, Awareness.getFenceClient(this.context));
    }
    final FenceClientHolder holder = (FenceClientHolder) client;
    // This path runs RemoveFenceTask, clearing fences under "PLOT", once the fence client is
    // available.
    final Task task = Tasks.forResult((Void) null).continueWithTask(new RemoveFenceTask(holder));
    this.dispatcher.runWithCallback(task, callback);
  }

  @Override
  public final void stopMonitor(final List list, final ValueListener callback) {
    // An empty list completes at once with a null result and never creates a fence client or
    // request.
    if (list.isEmpty()) {
      callback.accept(Tasks.forResult((Object) null));
      return;
    }
    FenceClientSource client = this.client;
    if (client == null) {
      client = new FenceClientHolder(this.context, Awareness.getFenceClient(this.context));
    }
    final PendingIntent pendingIntent = this.getPendingIntent();
    final FenceClientHolder holder = (FenceClientHolder) client;
    // Awareness fires this pending intent when the state of a registered fence changes.
    final AddFencesTask addFencesTask = new AddFencesTask(holder, list, pendingIntent);
    final Task task = Tasks.forResult((Void) null).continueWithTask(addFencesTask);
    this.dispatcher.runWithCallback(task, callback);
  }

  @SuppressLint("MissingPermission")
  @Override
  public final Object createPointRegion(ContextualPageUpdate region, int allowedType) {
    // Bit 1 of allowedType (enter) selects an entering fence. Otherwise the fence holds while the
    // device is inside the region, after a 3 second dwell.
    if ((allowedType & 1) != 0) {
      final LatLng2 latLng = region.location;
      return LocationFence.entering(latLng.latitude, latLng.longitude, region.radius);
    } else {
      final double latitude = region.location.latitude;
      final double radius = region.radius;
      final double longitude = region.location.longitude;
      return LocationFence.in(latitude, longitude, radius, 3000L);
    }
  }

  static final class FenceClientHolder implements FenceClientSource {
    public final Context context;
    public final FenceClient client;

    public FenceClientHolder(Context context, FenceClient client) {
      // Rejecting a null client here lets the continuations call holder.client without checks.
      if (client == null) {
        throw new NullPointerException();
      }
      this.context = context;
      this.client = client;
    }
  }

  /**
   * Marker type with no methods; FenceClientHolder is the only implementation shown.
   */
  interface FenceClientSource {
  }

}

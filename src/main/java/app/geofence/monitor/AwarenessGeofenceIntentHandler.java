package app.geofence.monitor;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import b.w.Q;

import com.google.android.gms.awareness.FenceClient;

import app.beacon.GeofenceMatcher2;
import app.bridge.Callback;
import app.config.AppConfig;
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

/**
 * Geofence monitor backed by the Awareness FenceClient. It turns fence triggers into geofence
 * callbacks inside a tracked context.
 */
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
    return Q.a(loc.getLatitude(), loc.getLongitude(), i);
  }

  @Override
  public final void handleTrigger(final Intent intent, final Callback callback) {
    // States 0, 1 and 2 map to UNKNOWN, FALSE and TRUE; any other value maps to "?".
    final int eventCount = ((d.e.a.a.h.k.C) d.e.a.a.c.a.e_2.a(intent)).a;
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
    // Only TRUE continues. Every other state returns before a context is created, so nothing needs
    // releasing.
    if (eventCount != 2) {
            return;
    }
    final Option<ContextualPage> traceToken = ((PlotContextManager) wakeLocks).createContext(TriggerType.TRIGGER_GEOFENCE, AwarenessGeofenceIntentHandler.class);
    // The context is released in finally even when the trigger handler throws.
    try {
      ((GeofenceMatcher2) handle).onGeofenceTrigger(callback, traceToken);
    }
    finally {
      ((PlotContextManager) wakeLocks).releaseContext(traceToken);
    }
  }


  @Override
  public final void startMonitor(final ValueListener callback) {
    // When no client is held, a new holder is built for this call only; it is not stored back into
    // the field.
    FenceClientSource client = this.client;
    if (client == null) {
      client = new FenceClientHolder(this.context, d.e.a.a.c.a_2.a(this.context));
    }
    final FenceClientHolder holder = (FenceClientHolder) client;
    // This path runs RemoveFenceTask, clearing fences under "PLOT".
    final d.e.a.a.o.g_2 task = d.e.a.a.e.e_2.d_4.a(holder.client, new d.e.a.a.e.a.d_2[0]).b(new RemoveFenceTask(holder));
    this.dispatcher.runWithCallback(task, callback);
  }

  @Override
  public final void stopMonitor(final List list, final ValueListener callback) {
    // An empty list reports a null result at once, without touching the client.
    if (list.isEmpty()) {
      callback.accept(d.e.a.a.e.c.a.c_2.d((Object) null));
      return;
    }
    FenceClientSource client = this.client;
    if (client == null) {
      client = new FenceClientHolder(this.context, d.e.a.a.c.a_2.a(this.context));
    }
    final PendingIntent pendingIntent = this.getPendingIntent();
    final FenceClientHolder holder = (FenceClientHolder) client;
    final AddFencesTask addFencesTask = new AddFencesTask(holder, list, pendingIntent);
    final d.e.a.a.o.g_2 task = d.e.a.a.e.e_2.d_4.a(holder.client, new d.e.a.a.e.a.d_2[0]).b(addFencesTask);
    this.dispatcher.runWithCallback(task, callback);
  }

  @SuppressLint("MissingPermission")
  @Override
  public final Object createPointRegion(ContextualPageUpdate region, int allowedType) {
    // Bit 1 of allowedType selects the Q.a region. Otherwise coordinates are scaled to units of
    // 1e-7 degrees and truncated toward zero, so 52.37 becomes 523700000. Even ±180 gives
    // ±1800000000, which still fits in an int.
    if ((allowedType & 1) != 0) {
      final LatLng2 latLng = region.getLocation();
      return Q.a(latLng.getLatitude(), latLng.getLongitude(), region.getRadius());
    } else {
      final double latitude = region.getLocation().getLatitude();
      final double radius = region.getRadius();
      final double longitude = region.getLocation().getLongitude();
      final int latitudeE7 = (int)(latitude * 1.0E7);
      final int longitudeE7 = (int)(longitude * 1.0E7);
      Q.a(radius >= 0.0);
      return d.e.a.a.h.k.w.a(new d.e.a.a.h.k.L(d.e.a.a.h.k.L.a(3, latitudeE7, longitudeE7, radius, radius, 3000L, 0L)));
    }
  }

  /**
   * A null client is rejected at construction, so holder.client is never null.
   */
  static final class FenceClientHolder implements FenceClientSource {
    public final Context context;
    public final FenceClient client;

    public FenceClientHolder(Context context, FenceClient client) {
      if (client == null) {
        throw new NullPointerException();
      }
      this.context = context;
      this.client = client;
    }
  }

  interface FenceClientSource {
  }

}

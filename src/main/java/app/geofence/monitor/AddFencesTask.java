package app.geofence.monitor;

import android.app.PendingIntent;

import b.w.Q;

import app.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after the client task and registers the given geofences under the key "PLOT", notifying
 * through the pending intent. When task.d() is false, it only logs a warning and returns a result
 * holding null.
 */
public final class AddFencesTask implements d.e.a.a.o.a_2 {
  public final AwarenessGeofenceIntentHandler.FenceClientHolder holder;
  public final List geofences;
  public final PendingIntent pendingIntent;

  public AddFencesTask(AwarenessGeofenceIntentHandler.FenceClientHolder holder, List geofences, PendingIntent pendingIntent) {
    this.holder = holder;
    this.geofences = geofences;
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final Object a(final d.e.a.a.o.g_2 task) throws Exception {
    if (task.d()) {
      final d.e.a.a.c.a.a_2 fence = d.e.a.a.c.a.a_2.a(geofences);
      final ArrayList<d.e.a.a.h.k.N> list = new ArrayList<d.e.a.a.h.k.N>();
      final PendingIntent pendingIntent = this.pendingIntent;
      Q.c("PLOT");
      Q.a(fence);
      Q.a(pendingIntent);
      final d.e.a.a.h.k.w fenceImpl = (d.e.a.a.h.k.w) fence;
      Q.c("PLOT");
      Q.a(fenceImpl);
      // "PLOT" is the same key RemoveFenceTask removes, so the two must stay equal.
      final d.e.a.a.h.k.u registration = new d.e.a.a.h.k.u("PLOT", fenceImpl, 0L);
      list.add(new d.e.a.a.h.k.N(2, registration, pendingIntent, null, -1L, -1L));
      final d.e.a.a.h.k.G request = new d.e.a.a.h.k.G(list);
    return holder.client.updateFences(request);
    } else {
    Logger.logWarning(holder.context, "AwarenessGeofenceMonitoringService", "addFences unavailable");
      return d.e.a.a.e.c.a.c_2.d((Object) null);
    }
  }

}

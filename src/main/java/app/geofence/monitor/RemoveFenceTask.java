package app.geofence.monitor;

import b.w.Q;

import app.util.Logger;

import java.util.ArrayList;

/**
 * Removes every fence registered under the key "PLOT", the key AddFencesTask uses. When task.d()
 * is false, it logs and returns a result holding null.
 */
public final class RemoveFenceTask implements d.e.a.a.o.a_2 {
  public final AwarenessGeofenceIntentHandler.FenceClientHolder holder;

  public RemoveFenceTask(AwarenessGeofenceIntentHandler.FenceClientHolder holder) {
    this.holder = holder;
  }

  @Override
  public final Object a(final d.e.a.a.o.g_2 task) throws Exception {
    if (task.d()) {
      final ArrayList<d.e.a.a.h.k.N> list = new ArrayList<d.e.a.a.h.k.N>();
      Q.c("PLOT");
      // The removal names only the key; the fence and pending intent stay null.
      final d.e.a.a.h.k.N removal = new d.e.a.a.h.k.N(5, null, null, "PLOT", -1L, -1L);
      list.add(removal);
      final d.e.a.a.h.k.G request = new d.e.a.a.h.k.G(list);
    return holder.client.updateFences(request);
    } else {
    Logger.logWarning(holder.context, "AwarenessGeofenceMonitoringService", "removeFence unavailable");
      return d.e.a.a.e.c.a.c_2.d((Object) null);
    }
  }
}

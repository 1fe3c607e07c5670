package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import b.w.Q;

import com.google.android.gms.location.LocationServices;

import app.Callback;
import app.beacon.GeofenceMatcher2;
import app.config.AppConfig;
import app.location.LocationListener2;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.LatLng2;
import app.model.TriggerType;
import app.service.ContextManager;
import app.service.ContextSource;
import app.util.Logger;
import app.util.Option;
import app.util.PermissionChecker2;
import app.util.ValueListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/* Note:
 * Emit events produced by system geofence monitoring service.
 */
public final class GeofenceTrigger
        extends AbstractGeofenceMonitor {
    /**
     * Emits geofence transitions delivered through the PendingIntent registered with the platform
     * geofencing client.
     */
    public final Context context4;

    public TaskRunner scheduler;

    public ContextSource store;

    public GeofenceTrigger(Context paramContext, AppConfig paramAppConfig,
                           TaskRunner paramScheduler, PermissionChecker2 paramPermissionChecker,
                           ContextSource paramContextStore) {
        super(paramContext, paramAppConfig, paramPermissionChecker, "plot.GeofenceIntentHandler.geofenceTrigger");
        this.context4 = paramContext;
        this.scheduler = paramScheduler;
        this.store = paramContextStore;
    }

    public LocationListener2 geofenceListener;

    public GeofencingClient geofencingClient;

    @Override
    public final void startMonitor(ValueListener paramValueListener) {
        // With no client set, a new wrapper around the platform client is built on every call.
        GeofencingClient localClient = geofencingClient;
        GeofencingClient localGeofencingClient = localClient == null
                ? new GeofencingClientWrapper(LocationServices.getGeofencingClient(context4))
                : localClient;
        PendingIntent localPendingIntent = getPendingIntent();
        d.e.a.a.o.g_2 localG = ((GeofencingClientWrapper) localGeofencingClient).client.a(localPendingIntent);
        scheduler.addListener(localG, paramValueListener);
    }

    @Override
    public final void handleTrigger(Intent paramIntent, Callback paramCallback) {
        d.e.a.a.i.m_2 localEvent = null;
        ArrayList<d.e.a.a.i.j_2> localGeofences = null;
        if (paramIntent != null) {
            // -1 means the intent carried no error code.
            int errorCode = paramIntent.getIntExtra("gms_error_code", -1);
            int transition = paramIntent.getIntExtra("com.google.android.location.intent.extra.transition", -1);
            // Only transition values 1, 2 and 4 are kept; anything else becomes -1.
            if (transition == -1 || transition != 1 && transition != 2 && transition != 4) {
                transition = -1;
            }
            ArrayList localSerialized = (ArrayList) paramIntent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            if (localSerialized != null) {
                localGeofences = new ArrayList<>(localSerialized.size());
                int size = localSerialized.size();
                for (int i = 0; i < size; i++) {
                    localGeofences.add(d.e.a.a.h.g.G.a((byte[]) localSerialized.get(i)));
                }
            }
            Location localLocation = (Location) paramIntent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");
            localEvent = new d.e.a.a.i.m_2(errorCode, transition, localGeofences, localLocation);
        }

        // Any error is logged and the event is dropped, so no geofences are matched.
        if (localEvent.a != -1) {
            String str;
            switch (localEvent.a) {
                case 1000:
                    str = "Geofence is not available.";
                    break;
                case 1001:
                    str = "Monitoring too many geofences with google play services.";
                    break;
                case 1002:
                    str = "Too many pending intents for geofencing service.";
                    break;
                default:
                    str = "Unknown google play services geofencing error.";
                    break;
            }

            Logger.logWarning(context4, "BasicGoogleMonitoringService", "%s", str);
            return;
        }

        int i = localEvent.b;
        // Only values 1 and 2 go on to matching; 4 and -1 stop here.
        if (i != 1 && i != 2) {
            return;
        }

        List<d.e.a.a.i.j_2> localList = localEvent.c;
        Set<String> localSet = new HashSet<>();
        for (d.e.a.a.h.g.G localGeofence : (List<d.e.a.a.h.g.G>) (List) localList) {
            String requestId = localGeofence.a;
            // These ids belong to the loaded-area circles built by createCircleRegion and are left
            // out of the set of content geofence ids.
            if (!"loaded_area_small".equals(requestId) && !"loaded_area_big".equals(requestId)) {
                localSet.add(requestId);
            }
        }
        Option<ContextualPage> localOption = ((ContextManager) this.store).createContext(TriggerType.TRIGGER_GEOFENCE, GeofenceTrigger.class);
        GeofenceMatcher2 localMatcher;
        // If the cast fails, the context created just above is released before the exception
        // propagates.
        try {
            localMatcher = (GeofenceMatcher2) this.geofenceListener;
        } catch (RuntimeException e) {
            ((ContextManager) this.store).releaseContext(localOption);
            throw e;
        }
        // The finally block releases the context even when matching throws.
        try {
            localMatcher.onGeofencesTriggered(paramCallback, localOption);
        } finally {
            ((ContextManager) this.store).releaseContext(localOption);
        }
    }

    @Override
    public final void onFilter(LocationListener2 paramGeofenceListener) {
        geofenceListener = paramGeofenceListener;
    }

    @Override
    public final void stopMonitor(List paramList, ValueListener paramValueListener) {
        // An empty list completes the listener at once without calling the client.
        if (paramList.isEmpty()) {
            paramValueListener.accept(d.e.a.a.e.c.a.c_2.d((Object) null));
            return;
        }
        List<d.e.a.a.h.g.G> localGeofences = new ArrayList<>();
        if (!paramList.isEmpty()) {
            // Null entries are skipped. If every entry is null, the check after the loop fails.
            for (d.e.a.a.i.j_2 localGeofence : (List<d.e.a.a.i.j_2>) paramList) {
                if (localGeofence != null) {
                    Q.a((Object) localGeofence, (Object) "geofence can't be null.");
                    Q.a(localGeofence instanceof d.e.a.a.h.g.G, (Object) "Geofence must be created using Geofence.Builder.");
                    localGeofences.add((d.e.a.a.h.g.G) localGeofence);
                }
            }
        }
        Q.a(!localGeofences.isEmpty(), (Object) "No geofence has been added to this request.");
        d.e.a.a.i.n_2 localRequest = new d.e.a.a.i.n_2(localGeofences, 0, "");
        GeofencingClient localClient = geofencingClient;
        GeofencingClient localGeofencingClient = localClient == null
                ? new GeofencingClientWrapper(LocationServices.getGeofencingClient(context4))
                : localClient;
        PendingIntent localPendingIntent = getPendingIntent();
        d.e.a.a.o.g_2 localTask = ((GeofencingClientWrapper) localGeofencingClient).client.a(localRequest, localPendingIntent);
        scheduler.addListener(localTask, paramValueListener);
    }

    /**
     * Builds a geofence whose request id is the page update's id, centered on its location, with
     * its radius in meters. paramInt is passed to the builder unchanged.
     */
    @Override
    public final Object createPointRegion(ContextualPageUpdate paramPageUpdate, int paramInt) {
        d.e.a.a.i.j_2.a_2 localBuilder = new d.e.a.a.i.j_2.a_2();
        localBuilder.a = paramPageUpdate.getId();
        LatLng2 localLocation = paramPageUpdate.location;
        double d1 = localLocation.latitude;
        double d2 = localLocation.longitude;
        float f = paramPageUpdate.radius;
        localBuilder.d = 1;
        localBuilder.e = d1;
        localBuilder.f = d2;
        localBuilder.g = f;
        localBuilder.a(-1L);
        localBuilder.b = paramInt;
        return localBuilder.a();
    }

    // Geofence marking the edge of the loaded area.
    @Override
    public final Object createCircleRegion(LatLng2 paramLatLng2, int paramInt, boolean paramBoolean) {
        String requestId = paramBoolean ? "loaded_area_big" : "loaded_area_small";
        d.e.a.a.i.j_2.a_2 localBuilder = new d.e.a.a.i.j_2.a_2();
        localBuilder.a = requestId;
        double d1 = paramLatLng2.latitude;
        double d2 = paramLatLng2.longitude;
        localBuilder.d = 1;
        localBuilder.e = d1;
        localBuilder.f = d2;
        // The radius is the int argument, widened to float.
        localBuilder.g = paramInt;
        localBuilder.a(-1L);
        localBuilder.b = 2;
        return localBuilder.a();
    }

    private final class GeofencingClientWrapper
            implements GeofencingClient {
        public final d.e.a.a.i.l_2 client;

        public GeofencingClientWrapper(d.e.a.a.i.l_2 paramInternal) {
            if (paramInternal == null) {
                throw new NullPointerException();
            }
            this.client = paramInternal;
        }
    }

    interface GeofencingClient {
    }
}

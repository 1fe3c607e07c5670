/*
 * Wraps the Play services geofencing client: it builds circular geofences for content points and
 * for the edge of the loaded area, adds or removes them against the superclass's PendingIntent,
 * and turns delivered geofencing intents into a match run. Client calls run asynchronously through
 * the TaskRunner, which hands the resulting Task to the given ValueListener. handleTrigger needs
 * onFilter to have stored a GeofenceMatcher2 first, and it takes a context from the ContextSource
 * that is released on every path once the matcher has run.
 */
package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.LocationServices;

import app.Callback;
import app.beacon.GeofenceMatcher2;
import app.api.AppConfig;
import app.location.LocationListener2;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.LatLng2;
import app.model.TriggerType;
import app.service.PlotContextManager;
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
     * Context used to obtain the geofencing client and for logging.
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

    /**
     * Set by onFilter; handleTrigger casts it to GeofenceMatcher2.
     */
    public LocationListener2 geofenceListener;

    /**
     * Client used when set; when it is null, each call builds a fresh wrapper without storing it.
     */
    public GeofencingClient geofencingClient;

    @Override
    public final void startMonitor(ValueListener paramValueListener) {
        // Removes the geofences registered with the PendingIntent from getPendingIntent, and
        // passes the removal task to the listener through the scheduler.
        GeofencingClient localClient = geofencingClient;
        GeofencingClient localGeofencingClient = localClient == null
                ? new GeofencingClientWrapper(LocationServices.getGeofencingClient(context4))
                : localClient;
        PendingIntent localPendingIntent = getPendingIntent();
        com.google.android.gms.tasks.Task localG = ((GeofencingClientWrapper) localGeofencingClient).client.removeGeofences(localPendingIntent);
        scheduler.runWithCallback(localG, paramValueListener);
    }

    @Override
    public final void handleTrigger(Intent paramIntent, Callback paramCallback) {
        // The event carries the error code (-1 for none), the transition (1, 2 or 4, anything else
        // becomes -1), the triggering geofences and the triggering location.
        com.google.android.gms.location.GeofencingEvent localEvent = null;
        // fromIntent is called only on a non-null intent; a null intent or null event ends
        // handling silently.
        if (paramIntent != null) {
            localEvent = com.google.android.gms.location.GeofencingEvent.fromIntent(paramIntent);
        }

        if (localEvent == null) {
            return;
        }

        // Any error is logged as a warning and the event dropped; codes 1000, 1001 and 1002 get
        // their own messages, e.g. 1001 reports too many geofences.
        if (localEvent.getErrorCode() != -1) {
            String str;
            switch (localEvent.getErrorCode()) {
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

        int i = localEvent.getGeofenceTransition();
        // Only entering (1) and exiting (2) continue; dwell (4) and unknown (-1) transitions are
        // dropped.
        if (i != 1 && i != 2) {
            return;
        }

        List<com.google.android.gms.location.Geofence> localList = localEvent.getTriggeringGeofences();
        Set<String> localSet = new HashSet<>();
        for (com.google.android.gms.location.Geofence localGeofence : localList) {
            String requestId = localGeofence.getRequestId();
            if (!"loaded_area_small".equals(requestId) && !"loaded_area_big".equals(requestId)) {
                localSet.add(requestId);
            }
        }
        // From here the context is released on every path: a failed cast releases and rethrows,
        // and the finally releases after onGeofenceStart, including when a null listener makes
        // that call throw.
        Option<ContextualPage> localOption = ((PlotContextManager) this.store).createContext(TriggerType.TRIGGER_GEOFENCE, GeofenceTrigger.class);
        GeofenceMatcher2 localMatcher;
        try {
            localMatcher = (GeofenceMatcher2) this.geofenceListener;
        } catch (RuntimeException e) {
            ((PlotContextManager) this.store).releaseContext(localOption);
            throw e;
        }
        try {
            localMatcher.onGeofenceStart(paramCallback, localOption);
        } finally {
            ((PlotContextManager) this.store).releaseContext(localOption);
        }
    }

    @Override
    public final void onFilter(LocationListener2 paramGeofenceListener) {
        geofenceListener = paramGeofenceListener;
    }

    @Override
    public final void stopMonitor(List paramList, ValueListener paramValueListener) {
        // An empty list completes at once with an already finished task holding null, without
        // touching the client.
        if (paramList.isEmpty()) {
            paramValueListener.accept(com.google.android.gms.tasks.Tasks.forResult((Object) null));
            return;
        }
        com.google.android.gms.location.GeofencingRequest.Builder localRequestBuilder = new com.google.android.gms.location.GeofencingRequest.Builder();
        if (!paramList.isEmpty()) {
            // Null entries are skipped. If every entry is null, build() fails: no geofence has
            // been added to the request.
            for (com.google.android.gms.location.Geofence localGeofence : (List<com.google.android.gms.location.Geofence>) paramList) {
                if (localGeofence != null) {
                    localRequestBuilder.addGeofence(localGeofence);
                }
            }
        }
        // An initial trigger of 0 asks for no notification at registration time, whatever the
        // device's current position.
        localRequestBuilder.setInitialTrigger(0);
        com.google.android.gms.location.GeofencingRequest localRequest = localRequestBuilder.build();
        GeofencingClient localClient = geofencingClient;
        GeofencingClient localGeofencingClient = localClient == null
                ? new GeofencingClientWrapper(LocationServices.getGeofencingClient(context4))
                : localClient;
        PendingIntent localPendingIntent = getPendingIntent();
        // Adds the geofences against getPendingIntent, as the removal in startMonitor uses it.
        com.google.android.gms.tasks.Task localTask = ((GeofencingClientWrapper) localGeofencingClient).client.addGeofences(localRequest, localPendingIntent);
        scheduler.runWithCallback(localTask, paramValueListener);
    }

    @Override
    public final Object createPointRegion(ContextualPageUpdate paramPageUpdate, int paramInt) {
        com.google.android.gms.location.Geofence.Builder localBuilder = new com.google.android.gms.location.Geofence.Builder();
        // The page ID becomes the request ID, which comes back in getTriggeringGeofences.
        localBuilder.setRequestId(paramPageUpdate.getId());
        LatLng2 localLocation = paramPageUpdate.location;
        double d1 = localLocation.latitude;
        double d2 = localLocation.longitude;
        float f = paramPageUpdate.radius;
        localBuilder.setCircularRegion(d1, d2, f);
        // -1 means the geofence never expires; the transition bitmask comes from the caller, e.g.
        // 3 for both enter and exit.
        localBuilder.setExpirationDuration(-1L);
        localBuilder.setTransitionTypes(paramInt);
        return localBuilder.build();
    }

    // Geofence marking the edge of the loaded area.
    @Override
    public final Object createCircleRegion(LatLng2 paramLatLng2, int paramInt, boolean paramBoolean) {
        // The flag picks one of two fixed request IDs, so registering again with the same flag
        // replaces the earlier region.
        String requestId = paramBoolean ? "loaded_area_big" : "loaded_area_small";
        com.google.android.gms.location.Geofence.Builder localBuilder = new com.google.android.gms.location.Geofence.Builder();
        localBuilder.setRequestId(requestId);
        double d1 = paramLatLng2.latitude;
        double d2 = paramLatLng2.longitude;
        localBuilder.setCircularRegion(d1, d2, paramInt);
        localBuilder.setExpirationDuration(-1L);
        // Only exit (2) is monitored, so the region fires when the device leaves it; the int
        // radius is widened to float above.
        localBuilder.setTransitionTypes(2);
        return localBuilder.build();
    }

    /**
     * Holds the Play services client and rejects null; startMonitor and stopMonitor reach the
     * client by casting to this class, so any other GeofencingClient implementation fails with
     * ClassCastException.
     */
    private final class GeofencingClientWrapper
            implements GeofencingClient {
        public final com.google.android.gms.location.GeofencingClient client;

        public GeofencingClientWrapper(com.google.android.gms.location.GeofencingClient paramInternal) {
            if (paramInternal == null) {
                throw new NullPointerException();
            }
            this.client = paramInternal;
        }
    }

    /**
     * Empty interface that lets the geofencingClient field hold the wrapper.
     */
    interface GeofencingClient {
    }
}

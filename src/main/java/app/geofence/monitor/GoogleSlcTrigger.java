/*
 * Registers for batched, low-frequency location updates from the fused location provider,
 * delivered to a broadcast PendingIntent, and turns each delivered batch into an SLC trigger.
 * handleResult registers no more than once a minute and sizes the displacement from the geofence
 * radius. handleEvent removes the same registration. handleIntent picks the best location and
 * fires delegate.onSlcTrigger only after significant movement from the stored notifications
 * location, or at once in debug mode when a test location is set.
 */
package app.geofence.monitor;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.SystemClock;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.plotprojects.retail.android.PlotBroadcastHandler;

import app.api.AppConfig;
import app.Callback;
import app.device.Clock;
import app.location.BaseLocationManager;
import app.location.LocationSelector;
import app.model.ContextualPage;
import app.model.GeoLocation;
import app.model.LatLng2;
import app.model.TriggerType;
import app.service.ContextSource;
import app.storage.DatabaseHelper;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker2;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

// Streams location updates from Google Location Services
public final class GoogleSlcTrigger extends BaseLocationManager {
    public final LocationSelector selector;
    public final TaskRunner services;
    public final PermissionChecker2 permissions;
    public final AppConfig state;
    public final Clock clock;
    public final DatabaseHelper tracer;
    public final ContextSource taskQueue;
    /**
     * Elapsed-realtime stamp of the last registration request, compared in handleResult against
     * clock.elapsedRealtime().
     */
    public long lastRequestTime;

    public GoogleSlcTrigger(Context context, AppConfig state, LocationSelector selector,
                            TaskRunner services, Clock clock,
                            PermissionChecker2 permissions, DatabaseHelper tracer,
                            ContextSource taskQueue) {
        super(context, state, taskQueue);
        if (selector == null) throw new NullPointerException();
        if (services == null) throw new NullPointerException();
        if (clock == null) throw new NullPointerException();
        if (permissions == null) throw new NullPointerException();

        this.selector = selector;
        this.services = services;
        this.permissions = permissions;
        this.state = state;
        this.clock = clock;
        this.lastRequestTime = SystemClock.elapsedRealtime();
        this.tracer = tracer;
        this.taskQueue = taskQueue;
    }

    @Override
    public final void handleResult(int geofenceRadius, Callback done) {
        // Leave at least 60 seconds between two registrations for location updates
        long delta = clock.elapsedRealtime() - lastRequestTime;
        // For example, a call 45 seconds after the last request returns here without acquiring
        // done or registering.
        if (delta < 60 * 1000) {
            return;
        }

        LocationRequest request = new LocationRequest();
        // The fastest interval is 6 minutes and the normal interval is 2 hours.
        request.setFastestInterval(360000L);
        request.setInterval(7200000L);

        // The priority depends only on the emulator-testing flag, which counts as false when
        // unset.
        boolean emulatorTesting = state.getEmulatorTesting().getOrDefault(false);

        if (emulatorTesting) {
            request.setPriority(100);
        } else {
            request.setPriority(104);
        }

        // Lets the provider batch deliveries and hold them back for up to one minute.
        request.setMaxWaitTime(60000L);

        // Half the given size, but never below 250
        float minDiameter = 250;
        // For example, radius 300 gives 150, raised to 250; radius 1000 gives 500.
        float minUsedDiameter = Math.max(geofenceRadius * 0.5f, minDiameter);

        if (minUsedDiameter < 0.0f) {
            throw new IllegalArgumentException(new StringBuilder(37).append("invalid displacement: ")
                    .append(minUsedDiameter).toString());
        }
        request.setSmallestDisplacement(minUsedDiameter);

        // This check comes after the request is built but before lastRequestTime is updated, so a
        // call without permission can be retried at once.
        if (!permissions.hasLocationPermission()) {
            Logger.logDebug(context, None.NONE, "GoogleSlcTrigger",
                "Cannot register for location updates, because no permission has been granted");
            return;
        }

        com.google.android.gms.location.FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        PendingIntent pendingIntent = createPendingIntent();
        com.google.android.gms.tasks.Task registerTask = fusedLocationProviderClient.requestLocationUpdates(request, pendingIntent);

        // done is acquired before the asynchronous registration and handed to SlcStartCallback
        // together with the displacement used.
        done.acquire();
        services.runWithCallback(registerTask, new SlcStartCallback(this, minUsedDiameter, done));
        // The stamp moves only after a registration has actually been submitted.
        lastRequestTime = clock.elapsedRealtime();
    }

    public final PendingIntent createPendingIntent()
    {
        // Each call builds an intent with the same action, target class and request code 0, so the
        // PendingIntents match; this lets removeLocationUpdates in handleEvent cancel the
        // registration made in handleResult.
        Intent result = new Intent("com.plotprojects.google-slc", null, context, PlotBroadcastHandler.class);
        return PendingIntent.getBroadcast(context, 0, result, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public final void handleEvent(Callback done) {
        // Without permission, it returns without acquiring done or removing updates.
        if (!permissions.hasLocationPermission()) {
            return;
        }

        com.google.android.gms.location.FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context);
        PendingIntent pendingIntent = createPendingIntent();
        com.google.android.gms.tasks.Task unregisterTask = fusedLocationProviderClient.removeLocationUpdates(pendingIntent);

        done.acquire();
        services.runWithCallback(unregisterTask, new SlcStopCallback(this, done));
    }

    @Override
    public final Collection<String> getActions() {
        return Arrays.asList("com.plotprojects.google-slc", "plot.testLocation");
    }

    @Override
    public final void handleIntent(Intent intent, Callback done) {
        String action = intent.getAction();
        tracer.getDatabase();

        if ("com.plotprojects.google-slc".equals(action)) {
            // In debug mode a configured test location replaces the detected one
            if (state.getDebugEnabled().getOrDefault(false)) {
                Option<GeoLocation> testLocation = state.getTestLocation();

                if (!testLocation.isEmpty()) {
                    Option<ContextualPage> context = taskQueue.createContext(TriggerType.TRIGGER_SLC, GoogleSlcTrigger.class);
                    delegate.onSlcTrigger(done, context);
                    return;
                }
            }

            // Exit if no location result
            if (!LocationResult.hasResult(intent)) {
                return;
            }

            LocationResult locationResult = LocationResult.extractResult(intent);

            List<Location> locations = locationResult.getLocations();
            // Float.MAX_VALUE places no accuracy limit on the selection.
            float maxAccuracy = Float.MAX_VALUE;
            Option<GeoLocation> bestLocation = selector.selectBest(locations, maxAccuracy);

            // An empty batch, or one with no selectable location, is ignored.
            if (bestLocation.isEmpty()) {
                return;
            }

            GeoLocation geoLocation = bestLocation.get();

            // Determine if user moved significant distance since last SLC update
            Option<LatLng2> notificationsLocation = state.getNotificationsLocation();

            // With no stored notifications location, any selected location counts as significant
            // movement.
            if (!notificationsLocation.isEmpty()) {
                LatLng2 lastLocation = notificationsLocation.get();

                // The distance must be strictly greater than 50.0 in the units haversineDistance
                // returns; exactly 50.0 is ignored.
                if (!(common.geo.CommonUtils.haversineDistance(geoLocation.latitude, geoLocation.longitude,
                        lastLocation.latitude, lastLocation.longitude) > 50.0)) {
                    Logger.logDebug(context, None.NONE, "SlcTrigger",
                        "Ignoring SLC location update, movement not significant - %.4f,%.4f (%d)",
                        geoLocation.latitude,
                        geoLocation.longitude,
                        (int) geoLocation.accuracy);
                    return;
                }
            }

            // The context is created only after the movement check passes, so ignored updates
            // create none.
            Option<ContextualPage> context = taskQueue.createContext(TriggerType.TRIGGER_SLC, GoogleSlcTrigger.class);

            Logger.logDebug(this.context, context, "SlcTrigger",
                "Detected significant movement - %.4f,%.4f (%d)",
                geoLocation.latitude,
                geoLocation.longitude,
                (int) geoLocation.accuracy);

            delegate.onSlcTrigger(done, context);
        }
        else if ("plot.testLocation".equals(action)) {
            // In debug mode a configured test location triggers an update
            if (state.getDebugEnabled().getOrDefault(false)) {
                Option<GeoLocation> testLocation = state.getTestLocation();

                if (!testLocation.isEmpty()) {
                    // This action does nothing unless debug is enabled and a test location is set;
                    // in that case done goes straight to delegate.onSlcTrigger.
                    Option<ContextualPage> context = taskQueue.createContext(TriggerType.TRIGGER_SLC, GoogleSlcTrigger.class);
                    delegate.onSlcTrigger(done, context);
                }
            }
        }
    }

}

/*
 * Answers one location request using the fused location provider. After a permission check and an
 * optional debug test location, it builds a LocationRequest, starts a performance trace, feeds the
 * cached last location into a FusedLocationListener's holder and subscribes that listener for live
 * updates on the main looper. Live results go to the dispatcher as LocationResultTask objects,
 * which pass them to the same holder and stop the trace. The listener's LocationUnregisterRunnable
 * is given to the holder for removing the subscription.
 */
package app.geofence.monitor;

import android.content.Context;
import android.os.Looper;


import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.perf.FirebasePerformance;

import app.PlotConfig;
import app.api.AppConfig;
import app.location.LocationCallback;
import app.location.LocationRequest2;
import app.location.LocationSelector;
import app.model.ContextualPage;
import app.model.GeoLocation;
import app.service.DatabaseThreadRunner;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker;
import app.util.PermissionChecker2;

public final class LocationUpdater implements LocationCallback {
    public PlotConfig context;
    public TaskRunner taskRunner;
    public LocationSelector locationSource;
    public PermissionChecker2 permissions;
    public AppConfig settings;
    public Context appContext;
    public final GeofencePerformanceMetrics perfTracker;

    @Override
    public final void onLocation(LocationRequest2 readyCallback, Option<ContextualPage> context) {
        PermissionChecker permissions = (PermissionChecker) this.permissions;
        boolean test = permissions.hasLocationPermission();

        if (!test) {
            // Without location permission the caller gets an empty result at once and no request
            // is made.
            readyCallback.onLocationReady((Option) None.NONE);

            return;
        }

        SettingsStore settings = (SettingsStore) this.settings;

        Option<GeoLocation> testLocation = settings.getTestLocation();
        boolean missingLocation = testLocation.isEmpty();

        // A stored test location is returned only when the debug setting is present and true. An
        // absent or false flag logs a warning and falls through to a real request.
        if (!missingLocation) {
            Option<Boolean> debugFlag = ((SettingsStore) this.settings).getDebugEnabled();
            boolean isDebugBuild = true;
            boolean disabled = debugFlag.isEmpty();

            if (disabled || !(Boolean) debugFlag.get()) {
                isDebugBuild = false;
            }

            if (isDebugBuild) {
                readyCallback.onLocationReady(testLocation);
                return;
            }

            String warningTag = "GoogleLocationDao";
            String warningMessage =
                    "Ignoring test location. Debug flag not set in plotconfig.json.";

            Logger.logWarning(this.appContext, warningTag, warningMessage);
        }

        LocationRequest request = new LocationRequest();
        // Per the Play services API these values are milliseconds: no minimum gap between
        // delivered updates and a preferred interval of 100 ms.
        request.setFastestInterval(0L);
        request.setInterval(100L);

        boolean emulatorTesting = (Boolean) ((SettingsStore) this.settings).getEmulatorTesting()
                .getOrDefault(Boolean.valueOf(false));
        // 102 and 100 are the fused provider's balanced-power and high-accuracy priorities.
        // Emulator testing, which defaults to false when unset, selects high accuracy.
        int priority = 102;

        if (emulatorTesting) {
            priority = 100;
            Logger.logDebug(appContext, context, "GoogleLocationDao",
                    "Running on emulator so using high accuracy location");
        }

        request.setPriority(priority);
        // Updates may be batched for up to 2500 ms before they are delivered.
        request.setMaxWaitTime(2500L);

        FusedLocationListener listener = new FusedLocationListener(request, readyCallback);

        GeofencePerformanceMetrics perf = this.perfTracker;
        try {
            // The trace is stored on the shared metrics object so that LocationResultTask can stop
            // it. Failures here are caught so that tracing does not stop the request.
            if (perf.enabled) {
                perf.networkTrace = FirebasePerformance.getInstance().newTrace("get_location_trace");
                perf.networkTrace.start();
            }
        } catch (Exception exception) {
            exception.getMessage();
        }

        com.google.android.gms.location.FusedLocationProviderClient locationProvider = LocationServices.getFusedLocationProviderClient(this.appContext);
        com.google.android.gms.tasks.Task lastLocationTask = locationProvider.getLastLocation();
        // The last known location reaches the holder through LastLocationCallback as an early
        // candidate, alongside the live subscription below.
        this.taskRunner.runWithCallback(lastLocationTask, new LastLocationCallback(listener));

        LocationRequest locationRequest = listener.request;
        Looper looper = Looper.getMainLooper();
        // Callbacks arrive on the main looper, and onLocationResult then moves the work onto the
        // dispatcher.
        com.google.android.gms.tasks.Task registerTask = locationProvider.requestLocationUpdates(locationRequest, listener, looper);
        // Depending on the runner's ready flag, this either blocks until registration completes or
        // only logs a failed registration.
        this.taskRunner.awaitResult(registerTask);
    }

    /**
     * A fused callback whose holder collects candidate fixes for a single request.
     */
    final class FusedLocationListener extends com.google.android.gms.location.LocationCallback {
        // outer instance, used by the tasks that receive this listener
        public final LocationUpdater owner = LocationUpdater.this;
        /**
         * Field initializers run before the constructor body, so onDone already exists when the
         * holder is built with it.
         */
        public final Runnable onDone = new LocationUnregisterRunnable(this);
        public final LocationRequest2.LocationHolder holder;
        public final LocationRequest request;

        public FusedLocationListener(LocationRequest request1, LocationRequest2 callback) {
            this.holder = new LocationRequest2.LocationHolder(LocationUpdater.this.locationSource,
                    LocationUpdater.this.context, callback, this.onDone, 10000);
            this.request = request1;
        }

        @Override
        public final void onLocationResult(LocationResult result) {
            PlotConfig mEventBus = LocationUpdater.this.context;
            // Each batch is wrapped and submitted instead of being processed on the main looper
            // thread.
            LocationResultTask locationResult = new LocationResultTask(this, result);
            ((DatabaseThreadRunner) mEventBus).submit(locationResult);
        }
    }

    public LocationUpdater(PlotConfig context, TaskRunner taskRunner, LocationSelector locationSource,
                           PermissionChecker2 permissions, AppConfig settings, Context appContext,
                           GeofencePerformanceMetrics perfTracker) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.locationSource = locationSource;
        this.permissions = permissions;
        this.settings = settings;
        this.appContext = appContext;
        this.perfTracker = perfTracker;
    }
}

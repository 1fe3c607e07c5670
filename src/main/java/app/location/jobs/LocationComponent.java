/*
 * Wires the fallback location stack and caches each piece the first time it is needed.
 * getFallbackDao builds one FallbackLocationDao from the system LocationManager and serves it as
 * both settings store and location provider. createTracker and getTrackers share one
 * FallbackLocationJob, createSubscriber and getTrackers share one LocationScheduler, and
 * getLocationSource and getTrackers share one BeaconJobScheduler. Provider state, accuracy and
 * status are reported as None.
 */
package app.location.jobs;

import android.content.Context;
import android.location.LocationManager;

import app.BroadcastService;
import app.PlotConfig;
import app.api.AppConfig;
import app.device.AlarmScheduler;
import app.device.Clock;
import app.device.PendingIntentFactory;
import app.geofence.monitor.GeofenceMonitorListener;
import app.location.BaseLocationManager;
import app.location.LocationCallback;
import app.location.LocationComponents;
import app.location.LocationFilterListener;
import app.location.LocationSelector;
import app.location.LocationSource;
import app.location.LocationStatus;
import app.location.LocationSubscriber;
import app.location.ResultListener;
import app.service.ActivityMarker;
import app.service.ContextSource;
import app.storage.DatabaseHelper;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker2;

import java.util.Arrays;
import java.util.Collection;

public final class LocationComponent implements LocationComponents {
    /**
     * This field and the fallbackDao, locationRequester and locationTracker fields start null and
     * are filled on first request; after that the same instance is returned.
     */
    public BeaconJobScheduler locationScheduler;
    public final AlarmScheduler alarmScheduler;
    public final AppConfig config;
    public final Clock clock;
    public final Context context;
    public final ContextSource contextSource;
    public FallbackLocationDao fallbackDao;
    public FallbackLocationJob locationRequester;
    public final PermissionChecker2 permissions;
    public LocationScheduler locationTracker;
    public final PlotConfig plotConfig;
    public final LocationSelector locationSelector;
    /**
     * Passed unchanged, together with networkEnabled, to the FallbackLocationDao built in
     * getFallbackDao.
     */
    public final int intervalSeconds;
    public final boolean networkEnabled;

    public final ActivityMarker activityMarker;
    public final PendingIntentFactory intentFactory;

    public LocationComponent(Context context, Clock clock, AlarmScheduler alarmScheduler, PendingIntentFactory intentFactory,
                             AppConfig config, LocationSelector locationSelector,
                             PlotConfig plotConfig, ActivityMarker activityMarker,
                             PermissionChecker2 permissions, ContextSource contextSource, boolean networkEnabled, int intervalSeconds) {
        this.context = context;
        this.clock = clock;
        this.alarmScheduler = alarmScheduler;
        this.intentFactory = intentFactory;
        this.config = config;
        this.locationSelector = locationSelector;
        this.plotConfig = plotConfig;
        this.activityMarker = activityMarker;
        this.permissions = permissions;
        this.contextSource = contextSource;
        this.networkEnabled = networkEnabled;
        this.intervalSeconds = intervalSeconds;
    }

    /**
     * None here, and in getAccuracy and getStatus, means this stack offers no such capability.
     */
    @Override
    public final Option<LocationFilterListener> getProviderState() {
        return None.NONE;
    }

    /**
     * Returns the same object as getLocationProvider, so permission checks, provider checks and
     * location requests all go through one LocationManager wrapper.
     */
    @Override
    public final ResultListener getSettingsStore() {
        return this.getFallbackDao();
    }

    @Override
    public final LocationCallback getLocationProvider() {
        return this.getFallbackDao();
    }

    @Override
    public final Option<Integer> getAccuracy() {
        return None.NONE;
    }

    @Override
    public final LocationSource getLocationSource() {
        if (locationScheduler == null) {
            locationScheduler = new BeaconJobScheduler(context, alarmScheduler, contextSource);
        }
        return locationScheduler;
    }

    @Override
    public final Option<LocationStatus> getStatus() {
        return None.NONE;
    }

    /**
     * Builds a new no-op handler on every call; nothing is cached because the handler keeps no
     * state.
     */
    @Override
    public final GeofenceMonitorListener getLocationLogger() {
        return new NoOpLocationHandler(this);
    }

    /**
     * The databaseHelper is used only on first creation; later calls with a different helper still
     * get the job built with the first one.
     */
    @Override
    public final BaseLocationManager createTracker(DatabaseHelper databaseHelper) {
        if (locationRequester == null) {
            locationRequester = new FallbackLocationJob(context, intentFactory, config, alarmScheduler, databaseHelper, getFallbackDao(), contextSource);
        }
        return locationRequester;
    }

    @Override
    public final Collection<BroadcastService> getTrackers(DatabaseHelper databaseHelper2) {
        if (locationRequester == null) {
            locationRequester = new FallbackLocationJob(context, intentFactory, config, alarmScheduler, databaseHelper2, getFallbackDao(), contextSource);
        }
        FallbackLocationJob requester = locationRequester;
        if (locationTracker == null) {
            locationTracker = new LocationScheduler(clock, config, alarmScheduler, intentFactory, activityMarker, context, databaseHelper2, contextSource);
        }
        LocationScheduler onLocationListener = locationTracker;
        if (locationScheduler == null) {
            locationScheduler = new BeaconJobScheduler(context, alarmScheduler, contextSource);
        }
        // Order is requester, tracker, scheduler; each is the cached instance, so callers of
        // createTracker, createSubscriber and getLocationSource receive these same objects.
        return Arrays.asList(locationRequester, locationTracker, locationScheduler);
    }

    /**
     * As with createTracker, the LocationScheduler keeps only the first databaseHelper passed here
     * or to getTrackers.
     */
    @Override
    public final LocationSubscriber createSubscriber(DatabaseHelper databaseHelper) {
        if (locationTracker == null) {
            locationTracker = new LocationScheduler(clock, config, alarmScheduler, intentFactory, activityMarker, context, databaseHelper, contextSource);
        }
        return locationTracker;
    }

    public FallbackLocationDao getFallbackDao() {
        if (fallbackDao == null) {
            // The location service is looked up only once, when the DAO is first needed.
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            fallbackDao = new FallbackLocationDao(locationManager, clock, context, locationSelector, plotConfig, permissions, networkEnabled, intervalSeconds);
        }
        return fallbackDao;
    }
}

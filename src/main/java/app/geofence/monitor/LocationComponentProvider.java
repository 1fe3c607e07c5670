/*
 * Builds and caches the location, geofence, beacon and job components handed out through the
 * LocationComponents interface. Each getter creates its component on first use from the shared
 * context, settings, permissions, context source and the one TaskRunner made in the constructor,
 * then returns that same instance on later calls. Getters and getTrackers therefore share objects
 * instead of making copies. getTrackers forces creation of seven components and returns them as
 * the broadcast service list, while the location updater and availability client are built only
 * through their own getters.
 */
package app.geofence.monitor;

import android.content.Context;

import app.BroadcastService;
import app.PlotConfig;
import app.api.AppConfig;
import app.device.Clock;
import app.location.BaseLocationManager;
import app.location.LocationStatus;
import app.location.LocationCallback;
import app.location.LocationComponents;
import app.location.LocationFilterListener;
import app.location.LocationSelector;
import app.location.LocationSource;
import app.location.LocationSubscriber;
import app.location.ResultListener;
import app.service.ContextSource;
import app.storage.DatabaseHelper;
import app.util.Option;
import app.util.PermissionChecker2;
import app.util.Present;

import java.util.Arrays;
import java.util.Collection;

public final class LocationComponentProvider implements LocationComponents {
    public final Context context;
    public final PlotConfig config;
    public final AppConfig settings;
    public final Clock clock;
    public PermissionChecker2 permissions;
    public final ContextSource contextSource;
    /**
     * Passed unchanged to each BeaconMonitorService this provider builds.
     */
    public final int maxAddressesPerBeacon;

    /**
     * Lazily created caches; each stays null until the first method that needs it runs, and this
     * class does not reset them.
     */
    public AndroidXWorkScheduler workScheduler;
    public AwarenessGeofenceIntentHandler awarenessHandler;
    public BeaconMonitorService beaconMonitor;
    public GoogleSlcTrigger slcTrigger;
    public DeviceLocationAvailabilityClient availabilityClient;
    public GcmHandler gcmHandler;
    public LocationUpdater locationUpdater;
    public ActivityTransitionTrigger activityTrigger;
    public LocationSubscriber subscriber;
    public GeofenceTrigger geofenceTrigger;
    public final LocationSelector selector;
    public final GeofencePerformanceMetrics perfMetrics;
    /**
     * One runner is shared by every component built here, so they all follow the same ready flag.
     */
    public final TaskRunner taskRunner;

    @Override
    public final Option<Integer> getAccuracy() {
        // Wraps the Play services client version constant, which is fixed when the code is built
        // and not read from the device.
        return new Present<>(com.google.android.gms.common.GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
    }

    @Override
    public final LocationSource getLocationSource() {
        // This is the same instance that getTrackers lists, so the returned source is also
        // registered as a broadcast service.
        if (this.workScheduler == null) {
            this.workScheduler = new AndroidXWorkScheduler(this.context, this.settings, this.contextSource,
                    this.taskRunner);
        }

        return this.workScheduler;
    }

    @Override
    public final Option<LocationStatus> getStatus() {
        // Shares the beaconMonitor field with getTrackers; whichever runs first constructs it.
        if (this.beaconMonitor == null) {
            this.beaconMonitor = new BeaconMonitorService(this.context, this.taskRunner,
                    this.config, this.permissions, maxAddressesPerBeacon, this.contextSource);
        }

        return new Present<>(this.beaconMonitor);
    }

    @Override
    public final Option<LocationFilterListener> getProviderState() {
        // The same GcmHandler instance is also the first entry in getTrackers.
        if (this.gcmHandler == null) {
            this.gcmHandler = new GcmHandler(this.context, this.settings);
        }

        return new Present<>(this.gcmHandler);
    }

    @Override
    public final ResultListener getSettingsStore() {
        if (this.availabilityClient == null) {
            this.availabilityClient = new DeviceLocationAvailabilityClient(this.context, this.taskRunner,
                    this.permissions);
        }

        return this.availabilityClient;
    }

    @Override
    public final LocationCallback getLocationProvider() {
        // Built only here; getTrackers does not include the location updater.
        if (this.locationUpdater == null) {
            PlotConfig eventBus = this.config;
            TaskRunner downlink = this.taskRunner;
            LocationSelector locationSource = this.selector;
            PermissionChecker2 permissions = this.permissions;
            AppConfig settings = this.settings;
            Context context = this.context;
            GeofencePerformanceMetrics perfTracker = this.perfMetrics;
            this.locationUpdater = new LocationUpdater(eventBus, downlink, locationSource, permissions, settings,
                    context, perfTracker);
        }

        return this.locationUpdater;
    }

    @Override
    public final GeofenceMonitorListener getLocationLogger() {
        if (this.activityTrigger == null) {
            this.activityTrigger = new ActivityTransitionTrigger(this.context, this.settings, this.contextSource,
                    this.taskRunner, this.permissions);
        }

        return this.activityTrigger;
    }

    @Override
    public final BaseLocationManager createTracker(DatabaseHelper database) {
        // The database argument is used only on the first call. Later calls, including the one
        // inside getTrackers, return the trigger built with that first database, whatever is
        // passed.
        if (this.slcTrigger == null) {
            this.slcTrigger = new GoogleSlcTrigger(this.context, this.settings, this.selector, this.taskRunner,
                    this.clock, this.permissions, database, this.contextSource);
        }

        return this.slcTrigger;
    }

    @Override
    public final LocationSubscriber createSubscriber(DatabaseHelper database) {
        // Both geofence back ends are stored in fields as well as being wrapped by the subscriber,
        // so getTrackers can list them directly.
        if (subscriber == null) {
            Context context = this.context;
            AppConfig settings = this.settings;
            TaskRunner taskRunner = this.taskRunner;
            PermissionChecker2 permissions = this.permissions;
            ContextSource contextSource = this.contextSource;
            geofenceTrigger = new GeofenceTrigger(context,
                    settings, taskRunner, permissions, contextSource);

            Context context2 = this.context;
            AppConfig settings2 = this.settings;
            TaskRunner taskRunner2 = this.taskRunner;
            PermissionChecker2 permissions2 = this.permissions;
            ContextSource contextSource2 = this.contextSource;
            awarenessHandler = new AwarenessGeofenceIntentHandler(context2,
                    settings2, taskRunner2, permissions2, contextSource2);

            subscriber = new FeatureFlaggedGeofenceMonitor(geofenceTrigger,
                    awarenessHandler, settings);
        }

        return subscriber;
    }

    @Override
    public final Collection<BroadcastService> getTrackers(DatabaseHelper database) {
        if (this.gcmHandler == null) {
            this.gcmHandler = new GcmHandler(this.context, this.settings);
        }

        if (this.beaconMonitor == null) {
            this.beaconMonitor = new BeaconMonitorService(this.context, this.taskRunner, this.config,
                    this.permissions, this.maxAddressesPerBeacon, this.contextSource);
        }

        if (this.slcTrigger == null) {
            this.slcTrigger = new GoogleSlcTrigger(this.context, this.settings, this.selector, this.taskRunner,
                    this.clock, this.permissions, database, this.contextSource);
        }

        if (this.workScheduler == null) {
            this.workScheduler = new AndroidXWorkScheduler(this.context, this.settings, this.contextSource,
                    this.taskRunner);
        }
        AndroidXWorkScheduler workScheduler = this.workScheduler;

        // Mirrors createSubscriber so that the geofence and awareness fields are set before the
        // array below reads them; otherwise they could be null entries in the list.
        if (this.subscriber == null) {
            geofenceTrigger = new GeofenceTrigger(this.context, this.settings, this.taskRunner, this.permissions,
                    this.contextSource);
            awarenessHandler = new AwarenessGeofenceIntentHandler(this.context, this.settings, this.taskRunner,
                    this.permissions, this.contextSource);
            subscriber = new FeatureFlaggedGeofenceMonitor(geofenceTrigger, awarenessHandler, settings);
        }

        if (this.activityTrigger == null) {
            this.activityTrigger = new ActivityTransitionTrigger(this.context, this.settings, this.contextSource,
                    this.taskRunner, this.permissions);
        }
        ActivityTransitionTrigger logger = this.activityTrigger;

        // Seven entries in a fixed order. The subscriber itself is not listed, only the two back
        // ends it wraps.
        BroadcastService[] trackers = new BroadcastService[] {gcmHandler, beaconMonitor, slcTrigger,
                workScheduler, awarenessHandler, geofenceTrigger, logger};

        // Arrays.asList gives a fixed-size list backed by the array, so callers cannot add or
        // remove trackers.
        return Arrays.asList(trackers);
    }

    public LocationComponentProvider(Context context, PlotConfig configService,
                                     AppConfig settings, Clock clock, LocationSelector selector,
                                     GeofencePerformanceMetrics perfMetrics,
                                     PermissionChecker2 permissions,
                                     ContextSource contextSource, int maxAddressesPerBeacon) {
        this.context = context;
        this.perfMetrics = perfMetrics;
        // The runner is made here from the context and config. A null config throws
        // NullPointerException from the TaskRunner constructor, before any other field is set.
        this.taskRunner = new TaskRunner(context, configService);
        this.config = configService;
        this.settings = settings;
        this.clock = clock;
        this.selector = selector;
        this.permissions = permissions;
        this.contextSource = contextSource;
        this.maxAddressesPerBeacon = maxAddressesPerBeacon;
    }
}

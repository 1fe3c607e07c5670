/*
 * Coordinates geofence matching for the location service. Each trigger entry point tags a
 * performance trace with its source and then calls triggerMatch, which either schedules a delayed
 * match or calls performMatches directly. performMatches checks the enabled, background-location
 * and minimum-interval settings, stamps the match time, holds the wake lock and tracking context,
 * and asks triggerRegistrar for a location, which is delivered to a LocationMatchTask. The
 * matching flag is shared state: it blocks overlapping runs until an early exit in performMatches
 * or that task clears it. processLocationResult turns a fix into immediate and dwell match lists,
 * reschedules by the nearest dwell expiry and hands the results back to locationSource, while
 * resetPlot wipes stored identity, caches and timestamps.
 */
package app.beacon;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.BroadcastService;
import app.Callback;
import app.PlotConfig;
import app.api.AppConfig;
import app.api.EventSink;
import app.api.GeotriggerStore;
import app.api.LocationHistory;
import app.device.Clock;
import app.device.DeviceIdProvider;
import app.device.NotificationHelper;
import app.geofence.monitor.GeofenceMonitorListener;
import app.geofence.monitor.GeofencePerformanceMetrics;
import app.listener.ScanListener;
import app.location.BaseLocationManager;
import app.location.LocationCallback;
import app.location.LocationEvent;
import app.location.LocationFilterListener;
import app.location.LocationListener2;
import app.location.LocationModule;
import app.location.LocationObserver;
import app.location.LocationSink;
import app.location.LocationSource;
import app.location.LocationSubscriber;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.model.TriggerType;
import app.service.ContextSource;
import app.service.DatabaseThreadRunner;
import app.service.NearbyListeners;
import app.service.PlotContextManager;
import app.service.ReceiverMarker;
import app.service.ServiceDependencies;
import app.service.StateCallbacks;
import app.service.StatusHolder;
import app.storage.CooldownStorage;
import app.storage.NotificationCacheConfig;
import app.storage.NotificationDao;
import app.storage.RegionStateStore;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker;
import app.util.PermissionChecker2;
import app.util.Present;
import app.util.WakeLockFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class GeofenceMatcher2 implements BroadcastService, LocationEvent, LocationListener2,
        LocationSink, LocationModule, LocationObserver, ScanListener {
    public Token token;
    /**
     * Holds the status string that handleIntent reports back; LocationMatchTask sets it to
     * LOCATION_UPDATE_FAILED when no fix is obtained.
     */
    public final StatusHolder status = new StatusHolder();
    /**
     * Set true by triggerMatch and cleared on each early exit of performMatches and in the finally
     * block of LocationMatchTask.onLocationReady. While it is true, new triggers are dropped, not
     * queued.
     */
    public boolean matching = false;
    public final Flag plotContext;
    public final LocationSubscriber locationSource;
    public final LocationCallback triggerRegistrar;
    public final LocationSource unregistrar;
    public final GeotriggerStore store;
    public final ServiceDependencies matchStore;
    public final StateCallbacks taskRunner;
    public final AppConfig settings;
    public final Clock clock;
    public final EventSink eventTracker;
    public final LocationHistory locationStore;
    public final Option<LocationFilterListener> plotState;
    public final DeviceIdProvider deviceInfo;
    public final BaseLocationManager plotCallback;
    public final PermissionChecker2 configProvider;
    public final PlotConfig timer;
    public final Context context;
    public final int minMatchInterval;
    public final int scheduleDelay;
    public final GeofencePerformanceMetrics updateTracker;
    public final ReceiverMarker requestFlags;
    public final ContextSource trackingController;
    public final GeofenceMonitorListener uploader;

    public GeofenceMatcher2(Flag plotContext, LocationSubscriber locationSource, LocationCallback triggerRegistrar, LocationSource unregistrar, GeotriggerStore store, ServiceDependencies matchStore, StateCallbacks taskRunner, AppConfig settings, Clock clock, EventSink eventTracker, LocationHistory locationStore, Option<LocationFilterListener> plotState, DeviceIdProvider deviceInfo, BaseLocationManager plotCallback, PermissionChecker2 configProvider, PlotConfig timer, Context context, GeofencePerformanceMetrics updateTracker, ReceiverMarker requestFlags, ContextSource trackingController, GeofenceMonitorListener uploader) {
        this.plotContext = plotContext;
        this.locationSource = locationSource;
        this.triggerRegistrar = triggerRegistrar;
        this.unregistrar = unregistrar;
        this.store = store;
        this.matchStore = matchStore;
        this.taskRunner = taskRunner;
        this.settings = settings;
        this.clock = clock;
        this.eventTracker = eventTracker;
        this.locationStore = locationStore;
        this.plotState = plotState;
        this.deviceInfo = deviceInfo;
        this.plotCallback = plotCallback;
        this.configProvider = configProvider;
        this.timer = timer;
        this.context = context;
        // The minimum gap between non-forced matches is 30000 ms, and a forced match waits 5000 ms
        // before it runs; both are fixed here rather than taken from settings.
        this.minMatchInterval = 30000;
        this.scheduleDelay = 5000;
        this.updateTracker = updateTracker;
        this.requestFlags = requestFlags;
        this.trackingController = trackingController;
        this.uploader = uploader;
    }

    @Override
    public final void start(Callback wakeLock) {
        this.locationSource.onEvent(wakeLock);
        this.unregistrar.start();
        this.plotCallback.handleEvent(wakeLock);
        this.uploader.onStartResult(wakeLock, None.NONE);
    }

    @Override
    public final void onStop(Callback wakelock) {
        this.locationSource.onEvent(wakelock);
    }

    @Override
    public final void onLocationAvailable(Callback wakeLock, Option<ContextualPage> stopResult) {
        this.unregistrar.stop();
        registerSlc(wakeLock, stopResult);
    }

    @Override
    public final void onForcedTrigger(Callback wakeLock, Option<ContextualPage> stopResult) {
        this.updateTracker.startGeofenceTrace();
        this.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.FORCED);
        this.unregistrar.stop();
        triggerMatch(true, true, false, TriggerType.TRIGGER_ACTION, wakeLock, stopResult);
    }

    @Override
    public final void resetPlot(Callback wakeLock, Option<ContextualPage> stopResult) {
        StateCallbacks runner = this.taskRunner;
        ResetCallback resetCallback = new ResetCallback(this, wakeLock);
        runner.onSendEvents(resetCallback, wakeLock, stopResult);
        SettingsStore storage = (SettingsStore) this.deviceInfo.storage;
        storage.removeSetting("PLOT_DEVICE_ID");
        storage.removeSetting("PLOT_APP_NAME");
        storage.removeSetting("PLOT_APP_VERSION");
        MatchingHandler handler = (MatchingHandler) ((GeofenceMatcher) this.plotContext).matchStore;
        SQLiteDatabase database = ((NotificationCacheConfig) handler.openedNotificationStore).dbHelper.getDatabase();
        // A failure while deleting opened notifications is caught so the rest of the reset still
        // runs; the cooldown delete below is guarded the same way.
        try {
            database.delete("notifications_opened", null, null);
        } catch (Exception e) {
            e.getMessage();
        }
        ((NotificationHelper) handler.notificationPresenter).notificationManager.cancelAll();
        database = ((CooldownStorage) handler.matchTimestamps).helper.getDatabase();
        try {
            database.delete("cooldown", null, null);
        } catch (Exception e2) {
            e2.getMessage();
        }
        SettingsStore preferences = (SettingsStore) handler.preferences;
        preferences.removeSetting("PLOT_DEVICE_ID");
        preferences.removeSetting("PLOT_APP_NAME");
        preferences.removeSetting("PLOT_APP_VERSION");
        this.locationSource.onEvent(wakeLock);
        ((SettingsStore) this.settings).removeSetting("PLOT_LOCATION_TIMESTAMP");
        ((SettingsStore) this.settings).removeSetting("PLOT_LAST_MATCH_TIMESTAMP");
        database = ((SettingsStore) this.settings).helper.getDatabase();
        database.delete("properties", null, null);
        ((SettingsStore) this.settings).removeSetting("PLOT_NOTIFICATIONS_TIMESTAMP");
        ((SettingsStore) this.settings).removeSetting("PLOT_NOTIFICATIONS_MINIMUM_UPDATE_INTERVAL");
        ((SettingsStore) this.settings).setNotificationsForceUpdate(true);
        ((SettingsStore) this.settings).putInt("PLOT_NOTIFICATION_FAILURE_COUNT", 0);
    }

    /**
     * Handles monitored geofence events: nothing is forced and notifyOnMatch is false, so the
     * minimum interval in performMatches applies.
     */
    public final void onGeofenceStart(Callback wakeLock, Option<ContextualPage> stopResult) {
        this.updateTracker.startGeofenceTrace();
        this.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.MONITORED_GEOFENCE);
        triggerMatch(false, false, false, TriggerType.TRIGGER_GEOFENCE, wakeLock, stopResult);
    }

    /**
     * Same flags as onGeofenceStart but tagged as SLC; the tracking context is released after
     * triggerMatch returns.
     */
    public final void onSlcTrigger(Callback wakeLock, Option<ContextualPage> stopResult) {
        this.updateTracker.startGeofenceTrace();
        this.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.SLC);
        triggerMatch(false, false, false, TriggerType.TRIGGER_SLC, wakeLock, stopResult);
        ((PlotContextManager) this.trackingController).releaseContext(stopResult);
    }

    public final void registerSlc(Callback wakeLock, Option<ContextualPage> stopResult) {
        // The distance trigger falls back to 100000 when unset. It is registered with plotCallback
        // only when background location is enabled, and an unset flag counts as enabled.
        int distance = (Integer) ((SettingsStore) this.settings).getIntSetting("PLOT_NOTIFICATIONS_DISTANCE_TRIGGER").getOrDefault(100000);
        if ((Boolean) ((SettingsStore) this.settings).getBackgroundLocationEnabled().getOrDefault(true)) {
            this.plotCallback.handleResult(distance, wakeLock);
        } else {
            Logger.logDebug(this.context, stopResult, "GeofenceMatchService", "Not registering slc. Background location is not enabled.");
        }
    }

    @Override
    public final void onGeofenceTrigger(Callback wakeLock, Option<ContextualPage> stopResult) {
        this.updateTracker.startGeofenceTrace();
        this.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.JOB);
        ((PlotContextManager) this.trackingController).retainContext(stopResult);
        triggerMatch(false, false, false, TriggerType.TRIGGER_JOB, wakeLock, stopResult);
        ((PlotContextManager) this.trackingController).releaseContext(stopResult);
    }

    @Override
    public final void onLocationUnavailable(Callback wakeLock, Option<ContextualPage> stopResult) {
        this.updateTracker.startGeofenceTrace();
        this.updateTracker.setTriggerSource(GeofencePerformanceMetrics.TriggerSource.JOB);
        ((PlotContextManager) this.trackingController).retainContext(stopResult);
        triggerMatch(false, false, true, TriggerType.TRIGGER_JOB, wakeLock, stopResult);
        ((PlotContextManager) this.trackingController).releaseContext(stopResult);
    }

    public final void triggerMatch(boolean updateLocationOnTimeout, boolean forceLocationUpdate, boolean notifyOnMatch, TriggerType trigger, Callback wakeLock, Option<ContextualPage> stopResult) {
        Object[] logArgs = new Object[]{Boolean.valueOf(updateLocationOnTimeout), Boolean.valueOf(forceLocationUpdate)};
        // A trigger that arrives while a match is running returns at once, and no retry is queued
        // for it.
        if (this.matching) {
            return;
        }
        this.matching = true;
        // The wake lock and context are acquired before scheduling so they stay held through the
        // scheduleDelay wait. matching stays true during those 5000 ms, so triggers that arrive
        // then are dropped.
        if (forceLocationUpdate) {
            WakeLockFactory.WakeLockHandle callback = (WakeLockFactory.WakeLockHandle) wakeLock;
            callback.acquire();
            ((PlotContextManager) this.trackingController).retainContext(stopResult);
            this.timer.submitDelayed(new ScheduledMatchTask(this, updateLocationOnTimeout, notifyOnMatch, trigger, callback, stopResult), this.scheduleDelay);
            return;
        }
        // Without forcing, the match starts immediately with a no-op completion action.
        performMatches(updateLocationOnTimeout, notifyOnMatch, trigger, wakeLock, Action.NO_OP, stopResult);
    }

    public final void performMatches(boolean updateLocationOnTimeout, boolean notifyOnMatch, TriggerType trigger, Callback wakeLock, Action onComplete, Option<ContextualPage> stopResult) {
        // The service counts as disabled when the setting is unset. Each guard that stops a match
        // clears matching and runs onComplete, so the caller's completion still fires.
        if (!((Boolean) ((SettingsStore) this.settings).getServiceEnabled().getOrDefault(false)).booleanValue()) {
            Logger.logDebug(this.context, stopResult, "GeofenceMatchService", "Not performing matches. Plot is disabled.");
            this.matching = false;
            onComplete.run();
            return;
        }
        // When background location is off, every trigger except TRIGGER_FOREGROUND is blocked; an
        // unset flag counts as on.
        boolean backgroundBlocked = !((Boolean) ((SettingsStore) this.settings).getBackgroundLocationEnabled().getOrDefault(true)).booleanValue() && !trigger.equals(TriggerType.TRIGGER_FOREGROUND);
        if (backgroundBlocked) {
            Logger.logDebug(this.context, stopResult, "GeofenceMatchService", "Not performing matches. Background location is not enabled.");
            this.matching = false;
            onComplete.run();
            return;
        }
        boolean emulatorTesting = ((Boolean) ((SettingsStore) this.settings).getEmulatorTesting().getOrDefault(false)).booleanValue();
        // Throttling is skipped when updateLocationOnTimeout is true. Example: last match at 10000
        // ms and now 25000 ms gives a difference of 15000, which is below 30000, so the call
        // returns; in emulator testing the threshold drops to 1000 ms. Because of Math.abs, a
        // stored time in the future within the threshold also throttles.
        if (!updateLocationOnTimeout) {
            Option<Long> lastMatchDate = ((SettingsStore) this.settings).getLongSetting("PLOT_LAST_MATCH_TIMESTAMP");
            boolean tooSoon = !(lastMatchDate.isEmpty() || Math.abs(((Long) lastMatchDate.get()).longValue() - this.clock.now().getTime()) >= (((Boolean) ((SettingsStore) this.settings).getEmulatorTesting().getOrDefault(false)).booleanValue() ? 1000L : this.minMatchInterval));
            if (tooSoon) {
                this.matching = false;
                onComplete.run();
                return;
            }
        }
        ((SettingsStore) this.settings).putLong("PLOT_LAST_MATCH_TIMESTAMP", this.clock.now().getTime());
        // The timestamp is written before the location request, so the interval counts from when
        // the attempt started, whether or not a fix arrives. The wake lock and context taken here
        // are released in the finally block of LocationMatchTask.
        WakeLockFactory.WakeLockHandle callback = (WakeLockFactory.WakeLockHandle) wakeLock;
        callback.acquire();
        ((PlotContextManager) this.trackingController).retainContext(stopResult);
        // The location result goes to LocationMatchTask.onLocationReady, which carries the match
        // on and clears matching.
        this.triggerRegistrar.onLocation(new LocationMatchTask(this, stopResult, notifyOnMatch, trigger, callback, onComplete), stopResult);
    }

    @Override
    public final Collection<String> getActions() {
        // The status request is the only action this service declares.
        return Collections.singletonList("plot.internal.get_status");
    }

    @Override
    public final void handleIntent(Intent intent, Callback wakeLock) {
        // Replies with a broadcast addressed to the component class named in the replyToClass
        // extra, carrying the current status string; any other action is ignored.
        if ("plot.internal.get_status".equals(intent.getAction())) {
            String str = intent.getStringExtra("replyToClass");
            String str2 = this.status.status;
            intent = new Intent("plot.internal.get_status_response");
            intent.setComponent(new ComponentName(this.context, str));
            intent.putExtra("status", str2);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * Turns a location result into two lists for locationSource.onLocations: immediateMatches
     * holds entries to act on now, and dwelledMatches holds entries under dwell or exit tracking.
     * Both are None when no location was obtained.
     */
    public static void processLocationResult(
        GeofenceMatcher2 matcher,
        Option<GeoLocation> location,
        Callback callback,
        Option<ContextualPage> stopResult
    ) {
        Option<List<ContextualPageUpdate>> immediateMatches;
        Option<List<ContextualPageUpdate>> dwelledMatches;
        // With no fix, the permission failure is logged only when location permission is missing,
        // the location failure is always logged, and both lists stay None.
        if (location.isEmpty()) {
            immediateMatches = None.NONE;
            boolean permissionMissing = !((PermissionChecker) matcher.configProvider).hasLocationPermission();
            ((app.service.GeofenceMatcher) matcher.requestFlags).logPermissionFailure(permissionMissing);
            ((app.service.GeofenceMatcher) matcher.requestFlags).logLocationFailure(true);
            dwelledMatches = immediateMatches;
        } else {
            ((app.service.GeofenceMatcher) matcher.requestFlags).logPermissionFailure(false);
            ((app.service.GeofenceMatcher) matcher.requestFlags).logLocationFailure(false);
            GeoLocation validLocation = location.get();
            GeofenceMatcher matchEngine = (GeofenceMatcher) matcher.plotContext;
            // matchGeofences runs before the region state is read, so the ID sets below reflect
            // its result.
            matchEngine.matchGeofences(validLocation, callback, stopResult);

            // Dwelling IDs
            Set<String> dwellingIds = ((RegionStateStore) matcher.store).getAllIds(false);

            // Dwelling and leave IDs
            Set<String> allIds = new HashSet<>();
            // The union of dwelling IDs and leave IDs is passed to the nearby query as its ID set;
            // only dwellingIds decides the partition below.
            allIds.addAll(dwellingIds);
            allIds.addAll(((RegionStateStore) matcher.store).getLeaveIds(false));

            // Values for the geofence query
            int maxForegroundGeofences = (Integer) ((SettingsStore) matchEngine.regionStore).getMaxGeofencesMonitored().getOrDefault(100);
            NotificationDao geofenceStore = (NotificationDao) matchEngine.geofenceStore;
            NearbyListeners.NearbyListener filter = NearbyListeners.defaultListener;

            Collection<ContextualPageUpdate> notifications = geofenceStore.getNearbyNotificationsWithLimit(
                validLocation,
                maxForegroundGeofences,
                false,
                allIds,
                filter
            );

            List<ContextualPageUpdate> immediateList = new ArrayList<>();
            List<ContextualPageUpdate> dwellList = new ArrayList<>();

            // Entries whose ID is already dwelling go to the dwell list unchanged. Exit entries go
            // there as a copy with a larger radius, and all others are immediate matches.
            for (ContextualPageUpdate event : notifications) {
                if (dwellingIds.contains(event.getId())) {
                    dwellList.add(event);
                    continue;
                }

                if (event.exit) {
                    int originalRadius = event.radius;

                    // The radius grows by a tenth of itself, clamped to between 50 and 250, using
                    // integer division. For example, 100 becomes 150 (10 is raised to 50), 1000
                    // becomes 1100, and 5000 becomes 5250 (500 is capped at 250).
                    int newRadius = originalRadius + Math.max(50, Math.min(originalRadius / 10, 250));

                    // A new object carries the inflated radius; the entry returned by the query is
                    // not changed.
                    ContextualPageUpdate inflatedEvent = new ContextualPageUpdate(
                        event.campaignId,
                        event.regionId,
                        event.location,
                        event.major,
                        event.minor,
                        event.messageTemplate,
                        event.cooldownGroups,
                        event.dataTemplate,
                        event.campaignName,
                        newRadius,
                        event.exit,
                        event.dwellingMinutes,
                        event.timespans,
                        event.landingPage,
                        event.appLink,
                        event.isGeotrigger,
                        event.isContextualPage,
                        event.tags,
                        event.segmentations,
                        event.internalId,
                        event.experimentId,
                        event.experimentMessageId,
                        event.customFields,
                        event.isPolygon
                    );

                    dwellList.add(inflatedEvent);
                } else {
                    immediateList.add(event);
                }
            }

            ServiceDependencies dependencies = matcher.matchStore;
            SQLiteDatabase db = ((RegionStateStore) dependencies.logger).dbHelper.getDatabase();
            // Reads the earliest expiry in notification_dwelling; the stored value is multiplied
            // by 1000, so it is treated as seconds and turned into milliseconds.
            Cursor cursor = db.query(
                "notification_dwelling",
                new String[] { "MIN(expires)" },
                null,
                null,
                null,
                null,
                null
            );

            Option<Long> minExpireTime;
            try {
                if (cursor.moveToFirst()) {
                    minExpireTime = new Present<>(cursor.getLong(0) * 1000L);
                } else {
                    minExpireTime = None.NONE;
                }
            } finally {
                // The cursor is closed in finally, even if reading it throws.
                cursor.close();
            }

            if (!minExpireTime.isEmpty()) {
                long now = dependencies.database.now().getTime();
                // The millisecond difference is divided by 1000 as a float and rounded up, so the
                // value is whole seconds. Example: expiry 1000000 ms and now 999500 ms give 0.5,
                // which rounds up to 1.
                long delayMs = (long) Math.ceil((minExpireTime.get() - now) / 1000.0f);

                Object[] logArgs = new Object[] { minExpireTime.get() };

                // An expiry that has already passed gives zero or less and leaves the interval
                // unchanged.
                if (delayMs > 0L) {
                    dependencies.locationStore.setInterval(delayMs);
                }
            }

            immediateMatches = new Present<>(immediateList);
            dwelledMatches = new Present<>(dwellList);
        }

        // Results go to locationSource even when both lists are None; the uploader then gets the
        // stop result that pairs with onStartResult in start.
        matcher.locationSource.onLocations(location, immediateMatches, dwelledMatches, callback);
        matcher.uploader.onStopResult(callback, stopResult);
    }
}

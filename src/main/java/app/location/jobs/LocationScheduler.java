/*
 * Decides when the next location request should happen and schedules it as a one-shot alarm.
 * onLocations records when the update arrived and picks a delay from four inputs: permission
 * state, distance to the nearest un-offered notification, whether recent readings show movement,
 * and the cooldowns of nearby notifications. It then clamps that delay and calls
 * scheduleNextUpdate. The alarm carries the single action from getActions. handleIntent turns that
 * action into a trigger on the LocationListener2 stored by onFilter, so onFilter must run before
 * the action arrives.
 */
package app.location.jobs;

import app.util.PermissionChecker;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import com.plotprojects.retail.android.Plot;
import com.plotprojects.retail.android.PlotBroadcastHandler;

import app.BroadcastService;
import app.Callback;
import app.beacon.GeofenceMatcher2;
import app.beacon.ScanConfig;
import app.api.AppConfig;
import app.api.CooldownRepository;
import app.device.AlarmScheduler;
import app.device.Clock;
import app.device.PendingIntentFactory;
import app.location.LocationListener2;
import app.location.LocationSubscriber;
import app.model.ContextualPage;
import app.model.ContextualPageUpdate;
import app.model.GeoLocation;
import app.model.LatLng2;
import app.model.CooldownGroup;
import app.model.TriggerType;
import app.service.ActivityMarker;
import app.service.ContextSource;
import app.service.NearbyListeners;
import app.service.PlotContextManager;
import app.storage.CooldownStorage;
import app.storage.DatabaseHelper;
import app.storage.LocationHistoryStore;
import app.storage.RegionStateStore;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.Present;
import common.geo.CommonUtils;
import core.text.StringUtils;

import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class LocationScheduler implements BroadcastService, LocationSubscriber {
    public final DatabaseHelper databaseHelper;
    public final ActivityMarker activityMarker;
    public final AlarmScheduler alarmScheduler;
    public final Clock clock;
    public final Context context;
    public final ContextSource contextSource;
    public final AppConfig config;
    public final PendingIntentFactory intentFactory;
    public LocationListener2 callback;

    /**
     * Every argument except databaseHelper is checked for null; databaseHelper is read only later,
     * in handleIntent.
     */
    public LocationScheduler(Clock clock, AppConfig settingsStore, AlarmScheduler alarmScheduler, PendingIntentFactory pendingIntentFactory, ActivityMarker movingState, Context context, DatabaseHelper databaseHelper2, ContextSource contextSource) {
        if (clock == null) {
            throw new NullPointerException();
        } else if (settingsStore == null) {
            throw new NullPointerException();
        } else if (alarmScheduler == null) {
            throw new NullPointerException();
        } else if (pendingIntentFactory == null) {
            throw new NullPointerException();
        } else if (movingState == null) {
            throw new NullPointerException();
        } else if (context == null) {
            throw new NullPointerException();
        } else if (contextSource == null) {
            throw new NullPointerException();
        } else {
            this.databaseHelper = databaseHelper2;
            this.clock = clock;
            this.config = settingsStore;
            this.alarmScheduler = alarmScheduler;
            this.intentFactory = pendingIntentFactory;
            this.activityMarker = movingState;
            this.context = context;
            this.contextSource = contextSource;
        }
    }

    @Override
    public final void onLocations(Option<GeoLocation> location, Option<List<ContextualPageUpdate>> enteredRegions, Option<List<ContextualPageUpdate>> exitedRegions, Callback callback) {
        String debugInfo = "";
        Calendar calendar = this.clock.utcCalendar();
        ((SettingsStore) this.config).putLong("PLOT_LOCATION_TIMESTAMP", calendar.getTimeInMillis());
        ScanConfig movingState = (ScanConfig) this.activityMarker;
        // Starts from the longest wait; holding location permission starts from the shortest wait
        // instead.
        double nextInterval = movingState.maxInterval;
        boolean hasPermission = new PermissionChecker(this.context).hasLocationPermission();
        if (hasPermission) {
            nextInterval = movingState.minInterval;
        }

        // Both blocks below run only when a location arrived; without one, the permission-based
        // interval is clamped and used directly.
        if (!location.isEmpty()) {
            debugInfo = StringUtils.concat(debugInfo, "Got location; ");
            GeoLocation userLocation = location.get();
            SQLiteDatabase database = movingState.notificationDao.databaseProvider.getDatabase();
            Option notification;
            Cursor cursor = null;
            try {
                // Picks the single closest notification not yet offered, ranked by squared degree
                // differences rather than true distance; that ranking only orders candidates, and
                // the real distance is then computed with haversine.
                cursor = database.rawQuery("SELECT latitude, longitude FROM notification WHERE ((offered = 0) OR (offered is NULL) OR (offered = ?)) ORDER BY ((latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?)) LIMIT 1",
                        new String[]{"0", String.valueOf(userLocation.latitude), String.valueOf(userLocation.latitude),
                                String.valueOf(userLocation.longitude), String.valueOf(userLocation.longitude)});
                if (cursor.moveToFirst()) {
                    notification = new Present<>(new LatLng2(cursor.getDouble(0), cursor.getDouble(1)));
                } else {
                    notification = None.NONE;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            if (!notification.isEmpty()) {
                Double distance = CommonUtils.haversineDistance(userLocation.latitude, userLocation.longitude, ((LatLng2) notification.get()).latitude, ((LatLng2) notification.get()).longitude);
                debugInfo = StringUtils.concatBuilder(debugInfo, "Got nearest location distance (")
                        .append(((LatLng2) notification.get()).toString()).append("); ").toString();

                LocationHistoryStore storage = (LocationHistoryStore) movingState.locationHistory;
                // Starts true so that a history of mutually close readings stays stalled; a
                // history shorter than maxEntries is never treated as stalled.
                boolean movementLimited = true;

                // Stalled when all recent locations lie within each other's accuracy
                if (storage.getEntryCount() < (long) storage.maxEntries) {
                    movementLimited = false;
                } else {
                    // With a full history, each reading counted from the newest is compared with
                    // every newer one, and one pair farther apart than their summed accuracies
                    // ends both loops; readings 30 m apart with accuracies 20 and 15 still count
                    // as stalled, since 30 <= 35.
                    List<Location> locations = storage.getRecentLocations(storage.maxEntries);
                    ListIterator<Location> outerIt = locations.listIterator(locations.size());
                    for (
                            int i = 0;
                            i < storage.maxEntries && outerIt.hasPrevious() && movementLimited;
                            ++i) {
                        Location outerLocation = outerIt.previous();
                        ListIterator<Location> innerIt = locations.listIterator(locations.size());
                        for (int j = 0; j < i && innerIt.hasPrevious() && movementLimited; ++j) {
                            Location innerLocation = innerIt.previous();
                            double distanceMeters = CommonUtils.haversineDistance(outerLocation.getLatitude(), outerLocation.getLongitude(), innerLocation.getLatitude(), innerLocation.getLongitude());

                            movementLimited = distanceMeters <= (double) (outerLocation.getAccuracy() + innerLocation.getAccuracy());
                        }
                    }
                }

                // A stall keeps the interval chosen from permission, while too few readings force
                // the shortest interval.
                if (movementLimited) {
                    debugInfo = StringUtils.concat(debugInfo, "Stalled!");
                } else if (storage.getEntryCount() < (long) storage.minEntries) {
                    debugInfo = StringUtils.concat(debugInfo, "Not enough locations!");
                    nextInterval = movingState.minInterval;
                } else {
                    double totalDistance = 0.0;
                    long totalDuration = 0L;
                    Location lastLocation = null;

                    // Average speed over the last minEntries readings is the summed haversine
                    // distance divided by the summed time gaps; legs of 100 m and 50 m taking 60 s
                    // and 90 s give 150 m / 150 s = 1.0 m/s.
                    for (Location currentLocation : storage.getRecentLocations(storage.minEntries)) {
                        if (lastLocation != null) {
                            totalDistance += CommonUtils.haversineDistance(lastLocation.getLatitude(), lastLocation.getLongitude(), currentLocation.getLatitude(), currentLocation.getLongitude());
                            totalDuration += Math.abs(currentLocation.getTime() - lastLocation.getTime());
                        }
                        lastLocation = currentLocation;
                    }

                    double speed = totalDuration > 0L ? totalDistance / ((double) totalDuration / 1000.0) : 0.0;
                    // Zero total duration gives speed 0, and this 0.5 m/s floor keeps the later
                    // division finite when readings have no time span or no movement.
                    if (speed < 0.5) speed = 0.5;
                    debugInfo = debugInfo + "Speed " + speed + "; ";
                    // Only for slow, accurate readings without permission does the wait become the
                    // travel time to the nearest notification divided by multiplier; 600 m at 1.0
                    // m/s with multiplier 2 gives 300 s.
                    if (speed < movingState.speedThreshold && userLocation.accuracy <= movingState.distanceThreshold && !hasPermission) {
                        nextInterval = distance / speed / movingState.multiplier;
                    }
                }
            }
        }

        if (!location.isEmpty()) {
            GeoLocation userLocation = location.get();
            Set<String> activeRegions = ((RegionStateStore) movingState.geotriggerStore).getAllIds(false);
            // Nearby notifications, looked up with the region ids from getAllIds(false), set a
            // lower bound so that no request is scheduled before the soonest of them is out of
            // cooldown.
            List<ContextualPageUpdate> contextUpdates = movingState.notificationDao.getNearbyNotifications(userLocation, activeRegions, NearbyListeners.defaultListener);

            double maxDelay = 0.0;
            if (!contextUpdates.isEmpty()) {
                // Starting cap that the per-notification minimum below replaces; an empty list
                // leaves maxDelay at 0, which adds no bound.
                maxDelay = 157680000.0;

                for (ContextualPageUpdate update : contextUpdates) {
                    List<CooldownGroup> conditions = update.cooldownGroups;
                    double minDelay = 0.0;
                    if (conditions != null) {
                        for (CooldownGroup condition : conditions) {
                            CooldownRepository cooldownRepo = movingState.cooldownRepository;
                            Option<Long> lastTriggered = ((CooldownStorage) cooldownRepo).getLastMatchTimestamp(condition.key);

                            if (!lastTriggered.isEmpty()) {
                                Calendar conditionCalendar = movingState.clock.utcCalendar();
                                // Negative for past triggers, so adding delaySeconds gives the
                                // remaining cooldown; a trigger 100 s ago with delaySeconds 300
                                // yields -100 + 300 = 200 s.
                                double requiredDelay = lastTriggered.get().longValue() - conditionCalendar.getTimeInMillis();
                                double conditionDelay = requiredDelay / 1000.0 + condition.delaySeconds;
                                minDelay = Math.max(minDelay, conditionDelay);
                            }
                        }
                    }
                    // A notification with no triggered cooldown contributes 0, so the overall
                    // bound is the smallest remaining wait among the notifications.
                    maxDelay = Math.min(maxDelay, minDelay);
                }
            }
            nextInterval = Math.max(maxDelay, nextInterval);
        }
        // Final clamp: whatever the branches produced ends up between minInterval and maxInterval.
        nextInterval = Math.max(movingState.minInterval, nextInterval);
        nextInterval = Math.min(movingState.maxInterval, nextInterval);
        scheduleNextUpdate(nextInterval);
    }

    @Override
    public final void onFilter(LocationListener2 callback2) {
        this.callback = callback2;
    }

    public final void scheduleNextUpdate(double delaySeconds) {
        // Fractional seconds are rounded, so 299.6 becomes 300.
        long rounded = Math.round(delaySeconds);
        Logger.logDebug(context, None.NONE, "LocationSchedulerService", "Next location will be requested in %d seconds.", rounded);

        Intent baseIntent = new Intent("com.plotprojects.scheduled-location-update", null, this.context, PlotBroadcastHandler.class);
        // The request code, action and target are the same each time, so this matches any earlier
        // pending update; cancelling it first leaves only one scheduled update.
        PendingIntent pending = this.intentFactory.create(0, baseIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmScheduler.alarmManager.cancel(pending);
        alarmScheduler.scheduleOnce(rounded, pending);
    }

    /**
     * Resets the schedule to the longest interval.
     */
    @Override
    public final void onEvent(Callback callback) {
        scheduleNextUpdate(((ScanConfig) this.activityMarker).maxInterval);
    }

    @Override
    public final Collection<String> getActions() {
        return Collections.singleton("com.plotprojects.scheduled-location-update");
    }

    /**
     * Other actions are ignored.
     */
    @Override
    public final void handleIntent(Intent intent, Callback callback) {
        if ("com.plotprojects.scheduled-location-update".equals(intent.getAction())) {
            SQLiteDatabase db = databaseHelper.getDatabase();
            ContextSource contextSource = this.contextSource;
            TriggerType type = TriggerType.TRIGGER_JOB;

            Option<ContextualPage> context = ((PlotContextManager) contextSource).createContext(type, Plot.class);
            // Used without a null check, so onFilter must already have supplied it; the context
            // created for the job trigger is released after onGeofenceTrigger returns.
            LocationListener2 callback2 = this.callback;
            Set<String> regionIds = Collections.emptySet();

            ((GeofenceMatcher2) callback2).onGeofenceTrigger(callback, context);
            ((PlotContextManager) this.contextSource).releaseContext(context);
        }
    }
}

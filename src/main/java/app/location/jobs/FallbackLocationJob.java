/*
 * Runs a fallback location fix from an hourly alarm using the platform LocationManager.
 * handleResult schedules the repeating alarm and handleEvent cancels it, both through the same
 * fallback PendingIntent. When the alarm's intent arrives, handleIntent acquires the wake lock and
 * seeds a LocationHolder with the last known network and GPS fixes. If the holder still needs a
 * location, it starts network and passive updates and, when enabled, a synthetic fix. The holder
 * is finished at once if none of these could start. Without location permission it only logs and
 * releases the wake lock.
 */
package app.location.jobs;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.plotprojects.retail.android.PlotBroadcastHandler;

import app.Callback;
import app.PlotConfig;
import app.api.AppConfig;
import app.device.AlarmScheduler;
import app.device.PendingIntentFactory;
import app.location.BaseLocationManager;
import app.location.LocationRequest2;
import app.service.ContextSource;
import app.service.DatabaseThreadRunner;
import app.storage.DatabaseHelper;
import app.util.Logger;
import app.util.None;
import app.util.PermissionChecker;
import app.util.WakeLockFactory;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FallbackLocationJob extends BaseLocationManager {
    public Context context2;
    public PendingIntentFactory intentFactory;
    public AlarmScheduler alarmScheduler;
    public final DatabaseHelper settings;
    public final FallbackLocationDao locationSource;

    public FallbackLocationJob(Context context2,
                               PendingIntentFactory intentFactory,
                               AppConfig settings2,
                               AlarmScheduler alarmScheduler,
                               DatabaseHelper settings,
                               FallbackLocationDao locationSource,
                               ContextSource contextManager) {
        super(context2, settings2, contextManager);
        this.context2 = context2;
        this.intentFactory = intentFactory;
        this.alarmScheduler = alarmScheduler;
        this.settings = settings;
        this.locationSource = locationSource;
    }

    @Override
    public final void handleResult(int resultCode, Callback result) {
        long hour = 3600000L;
        // 3600000 ms is one hour; the result code is not read.
        alarmScheduler.scheduleRepeating(hour, createPendingIntent());
    }

    @Override
    public final void handleEvent(Callback event) {
        AlarmScheduler alarmScheduler = this.alarmScheduler;
        PendingIntent intent = createPendingIntent();
        alarmScheduler.alarmManager.cancel(intent);
    }

    public final PendingIntent createPendingIntent() {
        String action = "com.plotprojects.fallback-slc";
        Intent intent = new Intent(action, null, context2, PlotBroadcastHandler.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent each time, which
        // lets handleEvent cancel the alarm scheduled in handleResult.
        return intentFactory.create(0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @Override
    public final Collection<String> getActions() {
        String action = "com.plotprojects.fallback-slc";
        return Collections.singletonList(action);
    }

    @Override
    public final void handleIntent(Intent intent, Callback wakeLock) {
        String intentAction = "com.plotprojects.fallback-slc";
        String action = intent.getAction();
        if (intentAction.equals(action)) {
            DatabaseHelper settings2 = this.settings;
            settings2.getDatabase();
            WakeLockFactory.WakeLockHandle wakeLockHandle = (WakeLockFactory.WakeLockHandle) wakeLock;
            // The wake lock is acquired before the permission check; the no-permission branch
            // below releases it through the adapter's callback.
            wakeLockHandle.acquire();
            FallbackLocationDao locationSource = this.locationSource;
            LocationCallbackAdapter locationCallbackAdapter = new LocationCallbackAdapter(this, wakeLockHandle);

            None logLevel = None.NONE;
            boolean onDone = ((PermissionChecker) locationSource.permissions).hasLocationPermission();

            if (onDone) {
                FallbackLocationDao.LocationUpdateListener locationUpdateListener =
                        locationSource.new LocationUpdateListener();
                StopUpdatesTask stopUpdatesTask = new StopUpdatesTask(locationSource, locationUpdateListener);
                // The last argument converts the DAO's seconds to milliseconds, so intervalSeconds
                // 30 gives 30000. StopUpdatesTask is the holder's completion action.
                LocationRequest2.LocationHolder locationHolder = new LocationRequest2.LocationHolder(
                        locationSource.scheduler, locationSource.eventBus, locationCallbackAdapter, stopUpdatesTask,
                        locationSource.intervalSeconds * 1000);
                // Only enabled providers are returned, so a disabled GPS or network provider
                // contributes no cached fix.
                List<String> providers = locationSource.locationManager.getProviders(true);
                (new Object[1])[0] = providers.size();

                Location gpsLocation;
                onDone = providers.contains("gps");
                if (onDone) {
                    gpsLocation = locationSource.locationManager.getLastKnownLocation("gps");
                } else {
                    gpsLocation = null;
                }

                Location networkLocation;
                onDone = providers.contains("network");
                if (onDone) {
                    networkLocation = locationSource.locationManager.getLastKnownLocation("network");
                } else {
                    networkLocation = null;
                }
                // The list holds network first, then GPS. Either entry can be null when its
                // provider is disabled or has no cached fix, so onLocationsUpdated receives two
                // elements that may include nulls.
                locationHolder.onLocationsUpdated(Arrays.asList(new Location[]{networkLocation, gpsLocation}));

                // the holder is still waiting for a location
                onDone = locationHolder.listener != null;

                if (onDone) {
                    // The update listener gets the holder only when more fixes are needed, so
                    // later updates feed this same holder.
                    locationUpdateListener.pendingRequest = locationHolder;

                    try {
                        LocationManager locationManager = locationSource.locationManager;
                        String provider2 = "network";
                        // onDone now tracks whether any source started: network updates, passive
                        // updates or the synthetic fix each set it to true. The platform requests
                        // use zero time and distance limits.
                        onDone = locationManager.isProviderEnabled(provider2);
                        if (onDone) {
                            locationSource.locationManager.requestLocationUpdates(provider2, 0L, 0.0F, locationUpdateListener);
                            onDone = true;
                        } else {
                            onDone = false;
                        }

                        locationManager = locationSource.locationManager;
                        provider2 = "passive";
                        boolean onDone2 = locationManager.isProviderEnabled(provider2);
                        if (onDone2) {
                            locationSource.locationManager.requestLocationUpdates(provider2, 0L, 0.0F, locationUpdateListener);
                            onDone = true;
                        }

                        onDone2 = locationSource.networkEnabled;
                        if (onDone2) {
                            // When networkEnabled is set, a synthetic fix is delivered through the
                            // dispatcher like a real update. It has fixed coordinates, 200 m
                            // accuracy and the current UTC time.
                            Location location2 = new Location("test");
                            location2.setAccuracy(200.0F);
                            location2.setTime(locationSource.store.utcCalendar().getTimeInMillis());
                            location2.setLatitude(52.344032287597656);
                            location2.setLongitude(4.916769981384277);
                            PlotConfig plotConfig = locationSource.eventBus;
                            LocationDeliveryTask locationDeliveryTask =
                                    new LocationDeliveryTask(locationUpdateListener, location2);
                            ((DatabaseThreadRunner) plotConfig).submit(locationDeliveryTask);
                            onDone = true;
                        }
                    } catch (Exception e) {
                        // Any exception, such as a SecurityException from requestLocationUpdates,
                        // counts as nothing having started.
                        onDone = false;
                    }
                    // For example, if network and passive are disabled and networkEnabled is
                    // false, onDone stays false and the holder is finished right away instead of
                    // waiting for updates that will not come.
                    if (!onDone) {
                        locationHolder.finish();
                    }
                }
            } else {
                String tag = "FallbackLocationDao";
                String message = "No permission granted for using location services.";
                Logger.logDebug(locationSource.context, logLevel, tag, message);
                // No holder exists on this path, so the wake lock acquired above is released here
                // through the adapter's callback.
                WakeLockFactory.WakeLockHandle pendingRequest =
                        (WakeLockFactory.WakeLockHandle) locationCallbackAdapter.callback;
                pendingRequest.release();
            }
        }
    }
}

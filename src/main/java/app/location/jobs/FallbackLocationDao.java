/*
 * Answers one-off location requests from the platform LocationManager and reports whether location
 * can be used. onLocation checks permission, seeds a LocationRequest2.LocationHolder with the last
 * known network and gps readings, and, if the holder still has a listener, registers a
 * LocationUpdateListener on the network and passive providers. Each reading that listener receives
 * is wrapped in a LocationDeliveryTask and submitted to the eventBus runner, which passes it back
 * to the holder. The StopUpdatesTask given to the holder unregisters that same listener. onResult
 * separately answers whether permission is held and a network or gps provider is on.
 */
package app.location.jobs;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import app.PlotConfig;
import app.device.Clock;
import app.location.LocationCallback;
import app.location.LocationRequest2;
import app.location.LocationSelector;
import app.location.ResultListener;
import app.model.ContextualPage;
import app.service.DatabaseThreadRunner;
import app.util.Logger;
import app.util.None;
import app.util.Option;
import app.util.PermissionChecker;
import app.util.PermissionChecker2;
import app.util.ValueListener;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FallbackLocationDao implements ResultListener, LocationCallback {
    public final Context context;
    public final LocationManager locationManager;
    public final PermissionChecker2 permissions;
    public final PlotConfig eventBus;
    public final Clock store;
    public final LocationSelector scheduler;
    /**
     * When true, onLocation also delivers a fixed location through the listener and counts the
     * request as started even if no provider was registered.
     */
    public final boolean networkEnabled;
    /**
     * Update interval in seconds; onLocation multiplies it by 1000, so 30 becomes 30000 ms for the
     * holder.
     */
    public final int intervalSeconds;

    public FallbackLocationDao(LocationManager locationManager, Clock store, Context context, LocationSelector scheduler, PlotConfig eventBus, PermissionChecker2 permissions, boolean networkEnabled, int intervalSeconds) {
        this.locationManager = locationManager;
        this.store = store;
        this.context = context;
        this.scheduler = scheduler;
        this.eventBus = eventBus;
        this.permissions = permissions;
        this.networkEnabled = networkEnabled;
        this.intervalSeconds = intervalSeconds;
    }

    @Override
    public final void onLocation(LocationRequest2 locationRequest, Option<ContextualPage> option) {
        // Without permission the request completes at once with an empty result, and no provider
        // is queried.
        if (!((PermissionChecker) permissions).hasLocationPermission()) {
            Logger.logDebug(context, option, "FallbackLocationDao", "No permission granted for using location services.");
            locationRequest.onLocationReady(None.NONE);
        } else {
            LocationUpdateListener listener = new LocationUpdateListener();
            StopUpdatesTask stopUpdates = new StopUpdatesTask(this, listener);
            int updateInterval = intervalSeconds * 1000;
            LocationRequest2.LocationHolder locationListener = new LocationRequest2.LocationHolder(scheduler, eventBus, locationRequest, stopUpdates, updateInterval);

            // Only enabled providers are consulted; a missing one yields a null entry instead of
            // being skipped, so the seed list always has two elements, network first.
            List<String> providers = locationManager.getProviders(true);
            Location gpsLocation = providers.contains("gps") ? locationManager.getLastKnownLocation("gps") : null;
            Location networkLoc = providers.contains("network") ? locationManager.getLastKnownLocation("network") : null;

            locationListener.onLocationsUpdated(Arrays.asList(networkLoc, gpsLocation));

            // Continues only if the holder's listener is still set after seeding; otherwise no
            // updates are requested.
            if (locationListener.listener != null) {
                // Assigned before registration so that a reading arriving straight away is not
                // dropped by the null check in deliverLocation.
                listener.pendingRequest = locationListener;
                boolean started = false;
                try {
                    boolean requested = false;
                    // Zero minimum time and zero minimum distance ask for every update the
                    // provider produces.
                    if (locationManager.isProviderEnabled("network")) {
                        locationManager.requestLocationUpdates("network", 0L, 0.0F, listener);
                        requested = true;
                    }
                    if (locationManager.isProviderEnabled("passive")) {
                        locationManager.requestLocationUpdates("passive", 0L, 0.0F, listener);
                        requested = true;
                    }
                    if (networkEnabled) {
                        // Submits a fixed test location
                        Location location = new Location("test");
                        location.setAccuracy(200.0f);
                        location.setTime(this.store.utcCalendar().getTimeInMillis());
                        location.setLatitude(52.344032287597656);
                        location.setLongitude(4.916769981384277);
                        ((DatabaseThreadRunner) eventBus).submit(new LocationDeliveryTask(listener, location));
                        started = true;
                    } else {
                        started = requested;
                    }
                } catch (Exception ex) {
                    // NOOP
                }

                // started stays false when no provider was enabled, or when an exception cut the
                // block short even after a provider was registered; the holder is then finished
                // immediately.
                if (!started) {
                    locationListener.finish();
                }
            }
        }
    }

    @Override
    public final void onResult(ValueListener<Boolean> resultCallback) {
        boolean result = false;
        try {
            // True only with permission plus an enabled network or gps provider; passive is not
            // counted here, although onLocation registers it.
            if (((PermissionChecker) permissions).hasLocationPermission() && (locationManager.isProviderEnabled("network") || locationManager.isProviderEnabled("gps"))) {
                result = true;
            }
        } catch (Exception exception) {
            Logger.logError(context, "FallbackLocationDao", "Failed to determine whether state is enabled", exception);
        }
        // Reached after the check whether it succeeded or threw, so the callback receives false on
        // failure.
        resultCallback.accept(result);
    }

    /**
     * Platform listener for one request; pendingRequest links it to the holder that should receive
     * its readings.
     */
    final class LocationUpdateListener implements LocationListener {
        public LocationRequest2.LocationHolder pendingRequest;

        public LocationUpdateListener() {
        }

        FallbackLocationDao outer() {
            return FallbackLocationDao.this;
        }

        /**
         * Static helper called by StopUpdatesTask; a failed removal is logged rather than thrown.
         */
        public static void stopUpdates(LocationUpdateListener locationListener) {
            try {
                locationListener.outer().locationManager.removeUpdates(locationListener);
            } catch (Exception e) {
                Logger.logError(locationListener.outer().context, "FallbackLocationDao", "Failed to stop monitoring for locations", e);
            }
        }

        /**
         * Does not touch the holder directly; it posts a task so that delivery happens on the
         * eventBus runner.
         */
        @Override
        public final void onLocationChanged(Location location) {
            ((DatabaseThreadRunner) eventBus).submit(new LocationDeliveryTask(this, location));
        }

        public static void deliverLocation(LocationUpdateListener listener, Location location) {
            LocationRequest2.LocationHolder locationHolder = listener.pendingRequest;
            if (locationHolder != null) {
                locationHolder.onLocationsUpdated(Collections.singletonList(location));
            }
        }

        @Override
        public final void onProviderDisabled(String str) {
        }

        @Override
        public final void onProviderEnabled(String str) {
        }

        @Override
        public final void onStatusChanged(String str, int i, Bundle bundle) {
        }
    }
}

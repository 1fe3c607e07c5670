/*
 * Factory contract for the location stack. It hands out the subscriber and trackers built on a
 * database helper, plus the shared source, callbacks and logger, and optional accuracy, status and
 * provider-state values.
 */
package app.location;

import app.BroadcastService;
import app.geofence.monitor.GeofenceMonitorListener;
import app.storage.DatabaseHelper;
import app.util.Option;

import java.util.Collection;

/**
 * Abstraction for creating all location components.
 */
public interface LocationComponents {
    LocationSubscriber createSubscriber(DatabaseHelper databaseHelper);
    BaseLocationManager createTracker(DatabaseHelper databaseHelper);
    Collection<BroadcastService> getTrackers(DatabaseHelper databaseHelper);
    LocationSource getLocationSource();
    LocationCallback getLocationProvider();
    ResultListener getSettingsStore();
    GeofenceMonitorListener getLocationLogger();
    Option<Integer> getAccuracy();
    Option<LocationStatus> getStatus();
    Option<LocationFilterListener> getProviderState();
}

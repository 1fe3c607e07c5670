/*
 * Receives the location requested by GeofenceMatcher2.performMatches and continues the match. It
 * records the fix, or a failure, as a location_acquired event, refreshes the push token, and hands
 * off to taskRunner: a data update with MatchUpdateCallback when a fix exists, or a send-events
 * check with MatchCheckCallback when not. Its finally block clears the manager's matching flag and
 * releases the wake lock and context that performMatches took.
 */
package app.beacon;

import app.Callback;
import app.geofence.monitor.GcmHandler;
import app.location.LocationRequest2;
import app.model.ContextualPage;
import app.model.GeoLocation;
import app.model.TriggerType;
import app.service.DatabaseThreadRunner;
import app.service.PlotContextManager;
import app.storage.EventLogger;
import app.storage.LocationHistoryStore;
import app.storage.SettingsStore;
import app.util.Logger;
import app.util.Option;
import app.util.WakeLockFactory;

import java.util.HashMap;
import java.util.Map;

public final class LocationMatchTask implements LocationRequest2 {

    public final GeofenceMatcher2 manager;
    public final Option<ContextualPage> stopResult;
    public final boolean notifyOnMatch;
    public final TriggerType trigger;
    public final Callback wakeLock;
    public final Action onComplete;

    public LocationMatchTask(GeofenceMatcher2 manager, Option<ContextualPage> stopResult,
                             boolean notifyOnMatch, TriggerType trigger, Callback wakeLock, Action onComplete) {
        this.manager = manager;
        this.stopResult = stopResult;
        this.notifyOnMatch = notifyOnMatch;
        this.trigger = trigger;
        this.wakeLock = wakeLock;
        this.onComplete = onComplete;
    }

    @Override
    public final void onLocationReady(Option<GeoLocation> location) {
        try {
            GeofenceMatcher2 manager = this.manager;
            Option<ContextualPage> stopResult = this.stopResult;
            final Option<GeoLocation> locationOptional = location;
            final Callback wakeLock = this.wakeLock;
            final Action onMatchStatus = this.onComplete;

            // With a fix, the location is saved to history and logged as "lat,lon" with its
            // accuracy. Without one, the same event name is logged with an empty location string,
            // so failures are recorded too.
            if (!locationOptional.isEmpty()) {
                final GeoLocation location2 = locationOptional.get();
                Logger.logDebug(manager.context, stopResult, "GeofenceMatchService", "Got location: %.4f,%.4f (%.1f)", location2.latitude, location2.longitude, location2.accuracy);
                ((LocationHistoryStore) manager.locationStore).insertLocation(location2);
                Map<String, String> params = new HashMap(2);
                params.put("location", "" + location2.latitude + "," + location2.longitude);
                params.put("accuracy", "" + location2.accuracy);
                ((EventLogger) manager.eventTracker).log("location_acquired", manager.clock.now(), params, stopResult);
            } else {
                Logger.logDebug(manager.context, stopResult, "GeofenceMatchService", "Failed to obtain your current location. To make sure that it is possible to receive a location enable WIFI, enable location services and ensure an internet connection is available.");
                Map<String, String> params = new HashMap(1);
                params.put("location", "");
                ((EventLogger) manager.eventTracker).log("location_acquired", manager.clock.now(), params, stopResult);
            }

            // The token refresh runs only when the optional listener is present and a public key
            // is stored.
            if (!manager.plotState.isEmpty()) {
                Option<String> pushToken = ((SettingsStore) manager.settings).getPublicKey();
                if (!pushToken.isEmpty()) {
                    ((GcmHandler) manager.plotState.get()).refreshToken(pushToken.get());
                }
            }
            // A second hold on the wake lock and context is taken here. The finally block below
            // releases one hold, so one remains held after this method for the callback passed to
            // taskRunner.
            WakeLockFactory.WakeLockHandle callback = (WakeLockFactory.WakeLockHandle) wakeLock;
            callback.acquire();
            ((PlotContextManager) manager.trackingController).retainContext(stopResult);
            if (!locationOptional.isEmpty()) {
                manager.taskRunner.onDataUpdateNeeded(locationOptional.get(), this.notifyOnMatch, new MatchUpdateCallback(manager, locationOptional, callback, onMatchStatus), this.trigger, stopResult);
            } else {
                // handleIntent reports this status on later status requests.
                manager.status.status = "LOCATION_UPDATE_FAILED";
                manager.taskRunner.onSendEventsIfNeeded(this.trigger, new MatchCheckCallback(manager, locationOptional, callback, onMatchStatus), stopResult);
            }
        } finally {
            // This runs even if anything above throws, so matching is always reset and later
            // triggers are not blocked.
            this.manager.matching = false;
            ((WakeLockFactory.WakeLockHandle) this.wakeLock).release();
            ((PlotContextManager) this.manager.trackingController).releaseContext(this.stopResult);
        }
    }
}

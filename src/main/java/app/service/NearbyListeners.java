/*
 * Declares the callback type for nearby match results and a shared, mutable static default that
 * NearbyNotificationsHandler passes to its queries.
 */
package app.service;

import app.model.GeoLocation;
import app.model.MatchEntry;

import java.util.List;

public final class NearbyListeners {
    // Listener that ignores nearby results.
    public static NearbyListener defaultListener = new NoopNearbyListener();

    public interface NearbyListener {
        boolean shouldNotify();

        void onNearby(List<MatchEntry> nearby, GeoLocation location);
    }
}

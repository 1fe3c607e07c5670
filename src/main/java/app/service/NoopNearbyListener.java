/*
 * Nearby listener that does nothing: it reports that it never wants notifying, and onNearby
 * ignores its arguments.
 */
package app.service;

import app.model.GeoLocation;
import app.model.MatchEntry;

import java.util.List;

public final class NoopNearbyListener implements NearbyListeners.NearbyListener {

    @Override
    public final boolean shouldNotify() {
        return false;
    }

    @Override
    public final void onNearby(List<MatchEntry> nearby, GeoLocation user) {
    }
}

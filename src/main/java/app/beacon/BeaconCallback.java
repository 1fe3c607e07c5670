/*
 * Forwards nearby matches and their location to the parent's dwell scheduler, used as a
 * GeofenceMatcher. shouldNotify answers from the parent's debug setting, which is cached after the
 * first read.
 */
package app.beacon;

import app.model.GeoLocation;
import app.model.MatchEntry;
import app.service.GeofenceMatcher;
import app.service.NearbyListeners;
import app.storage.SettingsStore;

import java.util.List;

public final class BeaconCallback implements NearbyListeners.NearbyListener {

    public final MatchingHandler parent;
    public Boolean enabledCache;

    public BeaconCallback(MatchingHandler parent) {
        this.parent = parent;
    }

    @Override
    public final void onNearby(List<MatchEntry> matches, GeoLocation location) {
        ((GeofenceMatcher) parent.dwellScheduler).reportMatches(matches, location);
    }

    @Override
    public final boolean shouldNotify() {
        // A missing setting counts as false. Later changes go unseen unless enabledCache is set
        // back to null.
        if (enabledCache == null) {
            enabledCache = (Boolean) ((SettingsStore) parent.preferences).getDebugEnabled().getOrDefault(false);
        }
        return enabledCache;
    }
}

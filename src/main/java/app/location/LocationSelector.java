package app.location;

import android.location.Location;

import app.device.Clock;
import app.model.GeoLocation;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.util.Collection;

/**
 * Selects a single location from a list of locations and/or fallback locations
 * based on accuracy and age.
 */
public final class LocationSelector {

    /**
     * Ignores age.
     */
    public final boolean ignoreAge;

    /**
     * Locations whose age (in ms) exceeds this value are skipped.
     */
    public final int maxAgeMillis;

    /**
     * Accuracy radius (in meters) at or below which a location is considered good enough.
     */
    public final int accuracyThreshold;
    public final Clock clock;

    /**
     * Creates a new selector instance with the specified parameters.
     * @param clock Provides access to the current time.
     * @param maxAgeMillis All locations older than this are ignored.
     */
    public LocationSelector(Clock clock, int maxAgeMillis) {
        this.clock = clock;
        this.ignoreAge = false;
        // Fixed at 100 meters and checked by LocationHolder for early delivery. ignoreAge is
        // always false here.
        this.accuracyThreshold = 100;
        this.maxAgeMillis = maxAgeMillis;
    }

    /**
     * Selects the most accurate location that is not less accurate than the fallback,
     * otherwise returns the fallback.
     */
    public final Option<GeoLocation> selectBest(Collection<Location> locations, Option<GeoLocation> fallback) {
        // With no fallback, any accuracy is accepted. Otherwise a candidate must be at least as
        // accurate as the fallback, and a tie beats it.
        float bestAccuracy = fallback.isEmpty() ? Float.MAX_VALUE : fallback.get().accuracy;
        final Option<GeoLocation> newLocation = selectBest(locations, bestAccuracy);
        return newLocation.or(fallback);
    }

    /**
     * Finds the most accurate location.
     */
    public final Option<GeoLocation> selectBest(Collection<Location> locations, float accuracyThreshold) {
        if (locations.isEmpty()) {
            // No locations to choose from.
            return (Option<GeoLocation>) (Option) None.NONE;
        }

        // Read once, so every location in the call is aged against the same instant.
        final long now = clock.utcCalendar().getTimeInMillis();

        Location bestLocation = null;
        for (final Location location : locations) {
            if (location == null) {
                continue;
            }

            final boolean cached;
            if (!ignoreAge) {
                // Skip locations whose time differs too much from now
                final long timeDelta = now - location.getTime();
                // The absolute value also skips timestamps too far in the future. With a max age
                // of 60000, now at 1000000 and time at 930000, the delta is 70000, so the location
                // is skipped.
                final long timeDeltaAbsolute = Math.abs(timeDelta);
                if (timeDeltaAbsolute > maxAgeMillis) {
                    cached = true;
                } else {
                    cached = false;
                }
            } else {
                cached = false;
            }

            if (!cached) {
                if (location.getAccuracy() > accuracyThreshold) {
                    // Not accurate enough, skipped.
                } else {
                    // Strict comparison keeps the first of equally accurate locations.
                    if (bestLocation == null || bestLocation.getAccuracy() > location.getAccuracy()) {
                        // keep the most accurate location
                        bestLocation = location;
                    }
                }
            }
        }

        if (bestLocation == null) {
            return (Option<GeoLocation>) (Option) None.NONE;
        } else {
            // Only latitude, longitude and accuracy are carried over. The timestamp is dropped.
            return new Present<>(new GeoLocation(bestLocation.getLatitude(), bestLocation.getLongitude(), bestLocation.getAccuracy()));
        }
    }


}

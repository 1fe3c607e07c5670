/*
 * Copy of a Location whose getTime() returns the current system time, not the fix time.
 */
package app.bridge;

import android.location.Location;

public final class CurrentTimeLocation extends Location {

    public CurrentTimeLocation(Location location) {
        super(location);
    }

    @Override
    public final long getTime() {
        return System.currentTimeMillis();
    }
}

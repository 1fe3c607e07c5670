package app.support.play;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

/**
 * Asks Google Play services whether it is usable on this device.
 */
public final class PlayServicesUtil {
    private PlayServicesUtil() {
    }

    /** A ConnectionResult code; 0 (SUCCESS) when Play services can be used. */
    public static int isGooglePlayServicesAvailable(Context context) {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
    }
}

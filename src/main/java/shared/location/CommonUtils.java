package shared.location;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Holds the GPS and network location listeners registered by LocationProvider. A null field
 * means that listener is not registered.
 */
public final class CommonUtils {

    public static LocationListener locationListener;

    public static LocationListener locationErrorListener;

    private CommonUtils() {
    }

    public static LocationManager getLocationManager(Context context) {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}

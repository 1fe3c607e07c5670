package common.geo;

import app.model.GeoLocation;
import app.model.LatLng2;

/**
 * Distances on the earth's surface, in meters.
 */
public final class CommonUtils {

    private static final double EARTH_RADIUS_METERS = 6371000.0;

    private CommonUtils() {
    }

    /** Great-circle distance between two coordinates given in degrees. */
    public static double haversineDistance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static double distanceBetween(LatLng2 from, GeoLocation to) {
        return haversineDistance(from.latitude, from.longitude, to.latitude, to.longitude);
    }
}

package app.model;

import java.util.Locale;

/**
 * A device location: coordinates in degrees and the accuracy radius in meters.
 */
public final class GeoLocation {
    public final double latitude;
    public final double longitude;
    public final float accuracy;

    public GeoLocation(double latitude, double longitude, float accuracy) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GeoLocation)) {
            return false;
        }
        GeoLocation other = (GeoLocation) o;
        return Double.compare(latitude, other.latitude) == 0
                && Double.compare(longitude, other.longitude) == 0
                && Float.compare(accuracy, other.accuracy) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32)) * 31 + Float.floatToIntBits(accuracy);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%f,%f (%.0fm)", latitude, longitude, accuracy);
    }
}

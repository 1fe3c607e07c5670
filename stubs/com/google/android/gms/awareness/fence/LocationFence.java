// Stand-in for Google Play services Awareness (play-services-awareness is not served by any
// registry here): circular location regions.
package com.google.android.gms.awareness.fence;

public final class LocationFence extends AwarenessFence {

    public static final int TYPE_ENTERING = 1;
    public static final int TYPE_EXITING = 2;
    public static final int TYPE_IN = 3;

    public final int type;
    public final double latitude;
    public final double longitude;
    public final double radius;
    public final long dwellTimeMillis;

    private LocationFence(int type, double latitude, double longitude, double radius, long dwellTimeMillis) {
        if (radius < 0.0) {
            throw new IllegalArgumentException("radius must not be negative");
        }
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.dwellTimeMillis = dwellTimeMillis;
    }

    public static AwarenessFence entering(double latitude, double longitude, double radius) {
        return new LocationFence(TYPE_ENTERING, latitude, longitude, radius, 0L);
    }

    public static AwarenessFence exiting(double latitude, double longitude, double radius) {
        return new LocationFence(TYPE_EXITING, latitude, longitude, radius, 0L);
    }

    public static AwarenessFence in(double latitude, double longitude, double radius, long dwellTimeMillis) {
        return new LocationFence(TYPE_IN, latitude, longitude, radius, dwellTimeMillis);
    }
}

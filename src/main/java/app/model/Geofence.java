package app.model;

/**
 * A geohash cell of campaign data held on the device, with its data version; a data update sends
 * these so the server only returns cells that changed.
 */
public final class Geofence {
    public final String geohash;
    public final int version;

    public Geofence(String geohash, int version) {
        this.geohash = geohash;
        this.version = version;
    }
}

package app.geo;

/**
 * A geohash cell of the campaign data, with the data version it was loaded with.
 */
public final class Geohash {
    public final String value;
    public final int version;

    public Geohash(String value, int version) {
        this.value = value;
        this.version = version;
    }

    public String getValue() {
        return value;
    }

    public int getVersion() {
        return version;
    }
}

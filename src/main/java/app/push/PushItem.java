package app.push;

/**
 * One geohash cell of a data update: its geohash, the data version and how many notifications the
 * server holds for it. PushMessage.fill reuses one instance per read.
 */
public final class PushItem {
    public String geohash;
    public int version;
    public int persistedCount;

    public int persistedCount() {
        return persistedCount;
    }
}

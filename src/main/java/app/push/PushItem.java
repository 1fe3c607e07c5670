package app.push;

/**
 * One geohash cell of a data update: its geohash, the data version and how many notifications the
 * server holds for it, and those notifications. PushMessage.fill reuses one instance per read.
 */
public final class PushItem {
    public String geohash;
    public int version;
    public int persistedCount;
    public java.util.List<PushNotification> notifications;

    public int persistedCount() {
        return persistedCount;
    }
}

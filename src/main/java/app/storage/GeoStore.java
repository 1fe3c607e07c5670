package app.storage;

import android.database.sqlite.SQLiteDatabase;

import app.geo.Geohash;
import app.push.PushItem;
import app.push.PushMessage;

import java.util.Set;

/**
 * Keeps the geohash cells of received data updates in the geohash table; a full update replaces
 * all cells, any other update replaces only the cells it carries.
 */
public final class GeoStore {
    public final DatabaseHelper dbHelper;

    public GeoStore(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public void store(PushMessage message) {
        SQLiteDatabase database = dbHelper.getDatabase();
        database.beginTransaction();
        try {
            if (message.isFull()) {
                database.delete("geohash", null, null);
            }
            GeohashTable table = new GeohashTable(database);
            PushItem item = new PushItem();
            for (int i = 0; i < message.count(); i++) {
                message.fill(item, i);
                database.delete("geohash", "value = ?", new String[]{item.geohash});
                table.insert(new Geohash(item.geohash, item.version));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Stores the message and returns the beacon UUIDs it names. */
    public BeaconUuids parseBeaconUuids(PushMessage message) {
        store(message);
        return new BeaconUuids(message.beaconUuids);
    }

    public static final class BeaconUuids {
        public final Set<String> uuids;

        public BeaconUuids(Set<String> uuids) {
            this.uuids = uuids;
        }
    }
}

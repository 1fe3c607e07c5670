package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.geo.Geohash;
import app.push.PushItem;
import app.push.PushMessage;
import app.push.PushNotification;

import java.util.Set;

/**
 * Keeps the geohash cells of received data updates in the geohash table, and their campaigns and
 * geofences in the campaign and notification tables; a full update replaces all cells, any other
 * update replaces only the cells it carries, with the notifications they held.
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
                database.delete("notification", null, null);
                database.delete("geohash", null, null);
            }
            GeohashTable table = new GeohashTable(database);
            CampaignTable campaigns = new CampaignTable(database, new SegmentationPropertyTable(database), new TimespanTable(database));
            GeohashNotificationTable links = new GeohashNotificationTable(database);
            NotificationTable notifications = new NotificationTable(database, links, new CustomRegionFieldsTable(database));
            PushItem item = new PushItem();
            for (int i = 0; i < message.count(); i++) {
                message.fill(item, i);
                database.execSQL("DELETE FROM notification WHERE id IN (SELECT notificationid FROM geohash_notification"
                        + " JOIN geohash ON geohash.id = geohashid WHERE value = ?)", new Object[]{item.geohash});
                database.delete("geohash", "value = ?", new String[]{item.geohash});
                long cell = table.insert(new Geohash(item.geohash, item.version));
                for (PushNotification n : item.notifications) {
                    long notification = insert(notifications, campaignId(campaigns, n), n);
                    links.insertStatement.bindLong(1, cell);
                    links.insertStatement.bindLong(2, notification);
                    links.insertStatement.executeInsert();
                }
            }
            database.delete("campaign", "id NOT IN (SELECT campaignid FROM notification)", null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** The row id of the campaign with the notification's server id, inserted when new. */
    private static long campaignId(CampaignTable campaigns, PushNotification n) {
        Cursor cursor = campaigns.database.rawQuery("SELECT id FROM campaign WHERE server_id = ?", new String[]{n.campaignId});
        try {
            if (cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            cursor.close();
        }
        campaigns.loadMaxId();
        long id = ++campaigns.lastMaxId;
        SQLiteStatement insert = campaigns.insertStatement;
        insert.clearBindings();
        insert.bindLong(1, id);
        insert.bindString(2, n.campaignId);
        insert.bindString(3, n.message);
        insert.bindLong(4, n.handlerType);
        insert.bindString(5, n.data);
        insert.bindLong(6, n.triggerOnExit ? 1 : 0);
        insert.bindLong(7, n.dwellingMinutes);
        insert.bindLong(12, 0);
        insert.executeInsert();
        return id;
    }

    /** Inserts the geofence as a notification row of the campaign; its match range also in degrees. */
    private static long insert(NotificationTable notifications, long campaignId, PushNotification n) {
        notifications.loadMaxId();
        long id = ++notifications.lastMaxId;
        SQLiteStatement insert = notifications.insertStatement;
        insert.clearBindings();
        insert.bindLong(1, id);
        insert.bindLong(2, campaignId);
        insert.bindString(3, n.geofenceId);
        insert.bindDouble(4, n.latitude);
        insert.bindDouble(5, n.longitude);
        insert.bindLong(6, n.matchRange);
        insert.bindDouble(7, n.matchRange / 111320.0);
        insert.bindDouble(8, n.matchRange / (111320.0 * Math.cos(Math.toRadians(n.latitude))));
        insert.bindLong(9, 0);
        insert.bindLong(10, 0);
        insert.bindString(21, n.regionLabel);
        insert.bindLong(22, 0);
        insert.executeInsert();
        return id;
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

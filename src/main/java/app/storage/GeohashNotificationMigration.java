/*
 * Sets up the link table between geohashes and notifications. On create it always rebuilds the
 * table and its two indexes. On upgrade it does the same, and also drops the notifications and
 * beacons tables, but only for databases older than version 17. Rebuilding discards any rows the
 * table held.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database migration that creates the geohash_notification table.
 */
public final class GeohashNotificationMigration implements Migration {
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("DROP INDEX IF EXISTS geohash_notification_geohashid_idx");
        db.execSQL("DROP INDEX IF EXISTS geohash_notification_notification_idx");
        db.execSQL("DROP TABLE IF EXISTS geohash_notification;");
        // The composite primary key rejects a duplicate geohash-notification pair. The cascades
        // remove link rows when either side is deleted, provided foreign key enforcement is on.
        db.execSQL("CREATE TABLE IF NOT EXISTS geohash_notification (geohashid integer(5) NOT NULL, notificationid integer(8) NOT NULL, PRIMARY KEY (geohashid, notificationid), FOREIGN KEY(geohashid) REFERENCES geohash(id) ON DELETE Cascade, FOREIGN KEY(notificationid) REFERENCES notification(id) ON DELETE Cascade)");

        // A plain CREATE INDEX works here because both indexes were dropped above.
        db.execSQL("CREATE INDEX geohash_notification_geohashid_idx ON geohash_notification(geohashid)");
        db.execSQL("CREATE INDEX geohash_notification_notification_idx ON geohash_notification(notificationid)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion) {
        // A database at version 16 is rebuilt; one at version 17 or later is left untouched.
        if (oldVersion < 17) {
            db.execSQL("DROP TABLE IF EXISTS notifications");
            db.execSQL("DROP TABLE IF EXISTS beacons");

            db.execSQL("DROP INDEX IF EXISTS geohash_notification_geohashid_idx");
            db.execSQL("DROP INDEX IF EXISTS geohash_notification_notification_idx");
            db.execSQL("DROP TABLE IF EXISTS geohash_notification;");
            db.execSQL("CREATE TABLE IF NOT EXISTS geohash_notification (geohashid integer(5) NOT NULL, notificationid integer(8) NOT NULL, PRIMARY KEY (geohashid, notificationid), FOREIGN KEY(geohashid) REFERENCES geohash(id) ON DELETE Cascade, FOREIGN KEY(notificationid) REFERENCES notification(id) ON DELETE Cascade)");

            db.execSQL("CREATE INDEX geohash_notification_geohashid_idx ON geohash_notification(geohashid)");
            db.execSQL("CREATE INDEX geohash_notification_notification_idx ON geohash_notification(notificationid)");
        }
    }
}

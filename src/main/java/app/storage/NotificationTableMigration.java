/*
 * Builds the notification table and its id index. onCreate drops any existing index and table
 * first, so it always starts with an empty table. onUpgrade repeats the same rebuild, and also
 * drops the notifications and beacons tables, only when the stored version is below 17. The 22
 * columns match the column list that NotificationTable's insert statement binds.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class NotificationTableMigration implements Migration {
    @Override
    public final void onCreate(SQLiteDatabase database) {
        String TABLE_NOTIFICATION = "notification";
        Object[] objArr = {TABLE_NOTIFICATION};
        database.execSQL("DROP INDEX IF EXISTS notification_id_idx");
        database.execSQL("DROP TABLE IF EXISTS notification;");
        // is_polygon has no declared type, which SQLite accepts, so the column stores whatever
        // value is bound to it.
        database.execSQL("CREATE TABLE IF NOT EXISTS notification (id INTEGER NOT NULL PRIMARY KEY, campaignid integer NOT NULL, geofence_id varchar NOT NULL, latitude real, longitude real, match_range integer, match_range_lat real, match_range_long real, offered boolean, delete_after_match boolean, opening_hours_mon integer, opening_hours_tue integer, opening_hours_wed integer, opening_hours_thu integer, opening_hours_fri integer, opening_hours_sat integer, opening_hours_sun integer, beacon_uuid varchar, beacon_major_id integer, beacon_minor_id integer, region_label varchar, is_polygon );");
        Object[] objArr2 = {"notification_id_idx"};
        // The index is created without IF NOT EXISTS, which works only because the drop above
        // removed it first.
        database.execSQL("CREATE INDEX notification_id_idx ON notification(id)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int i) {
        // From version 17 on this does nothing, so existing notification rows survive; below 17
        // all of them are lost.
        if (i < 17) {
            database.execSQL("DROP TABLE IF EXISTS notifications");
            database.execSQL("DROP TABLE IF EXISTS beacons");
            String TABLE_NOTIFICATION = "notification";
            Object[] objArr = {TABLE_NOTIFICATION};
            database.execSQL("DROP INDEX IF EXISTS notification_id_idx");
            database.execSQL("DROP TABLE IF EXISTS notification;");
            database.execSQL("CREATE TABLE IF NOT EXISTS notification (id INTEGER NOT NULL PRIMARY KEY, campaignid integer NOT NULL, geofence_id varchar NOT NULL, latitude real, longitude real, match_range integer, match_range_lat real, match_range_long real, offered boolean, delete_after_match boolean, opening_hours_mon integer, opening_hours_tue integer, opening_hours_wed integer, opening_hours_thu integer, opening_hours_fri integer, opening_hours_sat integer, opening_hours_sun integer, beacon_uuid varchar, beacon_major_id integer, beacon_minor_id integer, region_label varchar, is_polygon );");
            Object[] objArr2 = {"notification_id_idx"};
            database.execSQL("CREATE INDEX notification_id_idx ON notification(id)");
        }
    }
}

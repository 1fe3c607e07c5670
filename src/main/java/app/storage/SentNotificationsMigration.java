/*
 * Defines the schema of two sent-record tables, notification_sent and geotrigger_sent. Both are
 * keyed by match_id and hold campaign, region, geofence position, match range, trigger, dwelling
 * minutes, and sent and opened times. notification_sent has a message and a handler type where
 * geotrigger_sent has a name. onCreate drops and recreates both; onUpgrade does so only below
 * version 17, discarding stored rows. The constructor argument is not kept.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import core.text.StringUtils;

public final class SentNotificationsMigration implements Migration {
    public SentNotificationsMigration(SentNotificationDao sentNotificationStore) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Apart from match_id, only the geofence coordinates and date_opened may be NULL, so
        // date_opened can be left empty when a row is inserted.
        StringUtils.execAll(db, "DROP TABLE IF EXISTS notification_sent;", "DROP TABLE IF EXISTS geotrigger_sent;", "CREATE TABLE notification_sent(match_id TEXT PRIMARY KEY, campaign_id TEXT NOT NULL, region_id TEXT NOT NULL, message TEXT NOT NULL, data TEXT NOT NULL, geofence_latitude DOUBLE, geofence_longitude DOUBLE, match_range INTEGER NOT NULL, handler_type TEXT NOT NULL, region_type TEXT NOT NULL, trigger TEXT NOT NULL, dwelling_minutes INT NOT NULL, date_sent INTEGER NOT NULL, date_opened INTEGER)", "CREATE TABLE geotrigger_sent(match_id TEXT PRIMARY KEY, campaign_id TEXT NOT NULL, region_id TEXT NOT NULL, name TEXT NOT NULL, data TEXT NOT NULL, geofence_latitude DOUBLE, geofence_longitude DOUBLE, match_range INTEGER NOT NULL, region_type TEXT NOT NULL, trigger TEXT NOT NULL, dwelling_minutes INT NOT NULL, date_sent INTEGER NOT NULL, date_opened INTEGER NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {
        // From version 17 on, both tables keep their rows.
        if (version < 17) {
            StringUtils.execAll(db, "DROP TABLE IF EXISTS notification_sent;", "DROP TABLE IF EXISTS geotrigger_sent;", "CREATE TABLE notification_sent(match_id TEXT PRIMARY KEY, campaign_id TEXT NOT NULL, region_id TEXT NOT NULL, message TEXT NOT NULL, data TEXT NOT NULL, geofence_latitude DOUBLE, geofence_longitude DOUBLE, match_range INTEGER NOT NULL, handler_type TEXT NOT NULL, region_type TEXT NOT NULL, trigger TEXT NOT NULL, dwelling_minutes INT NOT NULL, date_sent INTEGER NOT NULL, date_opened INTEGER)", "CREATE TABLE geotrigger_sent(match_id TEXT PRIMARY KEY, campaign_id TEXT NOT NULL, region_id TEXT NOT NULL, name TEXT NOT NULL, data TEXT NOT NULL, geofence_latitude DOUBLE, geofence_longitude DOUBLE, match_range INTEGER NOT NULL, region_type TEXT NOT NULL, trigger TEXT NOT NULL, dwelling_minutes INT NOT NULL, date_sent INTEGER NOT NULL, date_opened INTEGER NULL)");
        }
    }
}

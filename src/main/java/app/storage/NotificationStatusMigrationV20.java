/*
 * Sets up the notification_status table, whose rows are keyed by id together with
 * is_latest_match_run, so one id holds at most one row per value of that flag. Both fresh creation
 * and any upgrade from below version 20 drop the table and rebuild it empty.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class NotificationStatusMigrationV20 implements Migration {
    @Override
    public final void onCreate(SQLiteDatabase db) {
        String dropTable = String.format("DROP TABLE IF EXISTS %s;", "notification_status");
        db.execSQL(dropTable);
        db.execSQL("CREATE TABLE IF NOT EXISTS notification_status(id TEXT NOT NULL, geofence_name TEXT NOT NULL, distance INTEGER NOT NULL, type TEXT NOT NULL, message TEXT , region_id TEXT NOT NULL, campaign_id TEXT NOT NULL, experiment_id TEXT, trigger_type TEXT , reason TEXT,is_latest_match_run INTEGER NOT NULL,match_range INTEGER NOT NULL, latitude TEXT NOT NULL, longitude TEXT NOT NULL, PRIMARY KEY (id, is_latest_match_run) ) ");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {
        // Upgrading from version 19 or lower discards every stored status; from version 20 onward
        // the table is left as it is.
        if (version < 20) {
            String dropTable = String.format("DROP TABLE IF EXISTS %s;", "notification_status");
            db.execSQL(dropTable);
            db.execSQL("CREATE TABLE IF NOT EXISTS notification_status(id TEXT NOT NULL, geofence_name TEXT NOT NULL, distance INTEGER NOT NULL, type TEXT NOT NULL, message TEXT , region_id TEXT NOT NULL, campaign_id TEXT NOT NULL, experiment_id TEXT, trigger_type TEXT , reason TEXT,is_latest_match_run INTEGER NOT NULL,match_range INTEGER NOT NULL, latitude TEXT NOT NULL, longitude TEXT NOT NULL, PRIMARY KEY (id, is_latest_match_run) ) ");
        }
    }
}

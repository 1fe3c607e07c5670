/*
 * Gives access to the geohash_notification table. Each instance compiles one insert statement for
 * adding geohash-notification pairs, and register adds the migration that builds the table.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

/**
 * Database table for storing geohash-notification relation.
 */
public final class GeohashNotificationTable extends Table {

    public static final String TAG = "z";

    public final SQLiteStatement insertStatement;

    public GeohashNotificationTable(SQLiteDatabase db) {
        super(db);
        // Compiled once and rebound for each insert, so the table must already exist when this
        // constructor runs.
        this.insertStatement = db.compileStatement("INSERT INTO geohash_notification(geohashid, notificationid) VALUES (?, ?)");
    }

    public static void register(DatabaseHelper helper) {
        GeohashNotificationMigration migration = new GeohashNotificationMigration();
        helper.migrations.add(migration);
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public String getTableName() {
        return "geohash_notification";
    }
}

/*
 * Defines the locationhistory table with timestamp, latitude, longitude and accuracy columns,
 * dropping any existing copy first, so both creation and the early upgrade leave an empty table.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class LocationHistoryMigrationV1 implements Migration {
    public LocationHistoryMigrationV1(LocationHistoryStore store) {
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        String dropTable = String.format("DROP TABLE IF EXISTS %s;", "locationhistory");
        db.execSQL(dropTable);
        db.execSQL("CREATE TABLE locationhistory ( timestamp INTEGER, latitude REAL, longitude REAL, accuracy INTEGER);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int version) {
        // Databases at version 0 or 1 lose their stored history here; version 2 and above are left
        // untouched.
        if (version < 2) {
            String dropTable = String.format("DROP TABLE IF EXISTS %s;", "locationhistory");
            db.execSQL(dropTable);
            db.execSQL("CREATE TABLE locationhistory ( timestamp INTEGER, latitude REAL, longitude REAL, accuracy INTEGER);");
        }
    }
}

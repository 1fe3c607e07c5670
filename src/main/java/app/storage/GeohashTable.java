/*
 * Stores geohashes with an explicit version, assigning row ids in code instead of letting SQLite
 * pick them; createTable registers the table's SQL with the helper.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.geo.Geohash;

/**
 * Database table for storing geohashes.
 */
public final class GeohashTable extends Table {

    public static final String TAG = "x";

    public SQLiteStatement insertStatement;

    public GeohashTable(SQLiteDatabase db) {
        super(db);
        this.insertStatement = db.compileStatement("INSERT INTO Geohash(id, version, value) VALUES (?, ?, ?)");
    }

    @Override
    public String getTableName() {
        return "geohash";
    }

    public static void createTable(DatabaseHelper helper) {
        String sql = "CREATE TABLE IF NOT EXISTS " + "geohash" + " (id INTEGER NOT NULL PRIMARY KEY, version INTEGER NOT NULL, value varchar NOT NULL);\n";
        Table.registerTable(helper, "geohash", sql, TAG, 17);
    }

    public long insert(Geohash value) {
        // The new id is one above lastMaxId after loadMaxId runs: if lastMaxId stands at 41, the
        // row is stored and returned as 42.
        loadMaxId();
        lastMaxId += 1;
        long currentId = lastMaxId;
        // Parameters bind in column order id, version, value, matching the compiled insert.
        insertStatement.bindLong(1, currentId);
        insertStatement.bindLong(2, (long) value.getVersion());
        insertStatement.bindString(3, value.getValue());
        insertStatement.execute();
        return currentId;
    }
}

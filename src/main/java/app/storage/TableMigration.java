/*
 * A generic migration that drops a table and rebuilds it from the given CREATE statement. On a new
 * database it always does this; on upgrade it does so only when the stored version is below the
 * version the table was registered with.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class TableMigration
        implements Migration {
    public final String tableName;
    public final String createSql;
    public final int version;

    /**
     * The tag argument is accepted but not stored.
     */
    public TableMigration(String tag, String tableName, String createSql, int version) {
        this.tableName = tableName;
        this.createSql = createSql;
        this.version = version;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        Object[] logArgs = {this.tableName};
        database.execSQL("DROP TABLE IF EXISTS " + this.tableName + ";");
        database.execSQL(this.createSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // With version 17, an upgrade from 16 drops all rows and rebuilds the table, while an
        // upgrade from 17 or later keeps it as it is.
        if (oldVersion < this.version) {
            Object[] logArgs = {this.tableName};
            database.execSQL("DROP TABLE IF EXISTS " + this.tableName + ";");
            database.execSQL(this.createSql);
        }
    }
}

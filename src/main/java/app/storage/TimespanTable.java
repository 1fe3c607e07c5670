/*
 * Describes the timespan table: start and end timestamps per campaign, removed in cascade with the
 * campaign. create registers the table migration and then the index migration. Each instance
 * compiles an insert statement.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class TimespanTable
        extends Table {
    public static final String TAG;
    public SQLiteStatement insertStatement;

    static {
        TAG = "e";
    }

    public TimespanTable(SQLiteDatabase database) {
        super(database);
        // Values are bound as campaign id, start and end. The camel-case column names are quoted
        // to match the table definition.
        this.insertStatement = database.compileStatement("INSERT INTO timespan(campaignid, \"startTimestamp\", \"endTimestamp\") VALUES (?, ?, ?)");
    }

    @Override
    public final String getTableName() {
        return "timespan";
    }

    public static void create(DatabaseHelper databaseHelper) {
        // At version 17, upgrades from below 17 drop stored timespans. The cascade on campaign
        // deletion depends on foreign keys being turned on when the database opens.
        registerTable(databaseHelper, "timespan", "CREATE TABLE IF NOT EXISTS timespan (campaignid integer(6) NOT NULL, \"startTimestamp\" integer(12), \"endTimestamp\" integer(12), FOREIGN KEY(campaignid) REFERENCES campaign(id) ON DELETE Cascade)", TAG, 17);
        TimespanIndexMigration timespanIndexMigration = new TimespanIndexMigration();
        // Added after the table migration, so the index is built once timespan exists.
        databaseHelper.migrations.add(timespanIndexMigration);
    }
}

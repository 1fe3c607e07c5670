/*
 * Describes the campaign table. The static create method registers a migration with the shared
 * DatabaseHelper that drops and rebuilds the table. Each instance compiles an insert statement on
 * an already opened database. It also keeps the timespan and segmentation property tables, whose
 * rows point at campaign ids.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class CampaignTable
        extends Table {
    public final TimespanTable timespanTable;
    public final SegmentationPropertyTable segmentationTable;
    public static final String TAG;
    public final SQLiteStatement insertStatement;

    static {
        TAG = "h";
    }

    public CampaignTable(SQLiteDatabase database, SegmentationPropertyTable segmentationTable, TimespanTable timespanTable) {
        super(database);
        // Compiling prepares the SQL right away, so the campaign table must already exist when
        // this runs, and values must be bound in the order of the twelve listed columns.
        this.insertStatement = database.compileStatement("INSERT INTO campaign(id,  server_id,  message,  handler_type,  data,  trigger_on_exit,  dwelling_minutes,  experiment_id,  experiment_message_id,  campaign_start_timestamp,  campaign_end_timestamp,  ignore_app_cooldown) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
        this.timespanTable = timespanTable;
        this.segmentationTable = segmentationTable;
    }

    @Override
    public final String getTableName() {
        return "campaign";
    }

    public static void create(DatabaseHelper databaseHelper) {
        // At version 17, a database being upgraded from below 17 loses all campaign rows, because
        // the table is dropped and rebuilt. A new database gets the table through onCreate.
        registerTable(databaseHelper, "campaign", "CREATE TABLE IF NOT EXISTS campaign (id INTEGER NOT NULL PRIMARY KEY, server_id varchar(32) NOT NULL , message varchar(255), handler_type integer(1), data varchar(255), trigger_on_exit boolean, dwelling_minutes integer(5), experiment_id varchar(32), experiment_message_id integer(1), campaign_start_timestamp timestamp, campaign_end_timestamp timestamp, ignore_app_cooldown integer(1));", TAG, 17);
    }
}

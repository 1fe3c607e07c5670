/*
 * Describes segmentation_property: key/value rows with type, operator, interval and occurrence
 * counts. Each row belongs to a campaign and is removed in cascade when that campaign is deleted.
 * create adds the table migration and then its index migration, in that order, so the index is
 * built after the table.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class SegmentationPropertyTable
        extends Table {
    public static final String TAG;
    public SQLiteStatement insertStatement;

    static {
        TAG = CampaignTable.class.getSimpleName();
    }

    public SegmentationPropertyTable(SQLiteDatabase database) {
        super(database);
        // Values must be bound in the order of the seven listed columns. The key column is quoted,
        // as in the table definition.
        this.insertStatement = database.compileStatement("insert into segmentation_property(campaignid, \"key\", value, property_type, operator, interval, occurrences) VALUES (?, ?, ?, ?, ?, ?, ?)");
    }

    @Override
    public final String getTableName() {
        return "segmentation_property";
    }

    public static void create(DatabaseHelper databaseHelper) {
        // At version 17, upgrades from below 17 drop all segmentation rows. The cascade depends on
        // the helper turning foreign keys on.
        registerTable(databaseHelper, "segmentation_property", "CREATE TABLE IF NOT EXISTS segmentation_property (campaignid integer(6) NOT NULL, \"key\" varchar(255), value varchar(255), property_type integer(1), operator integer(1), interval integer(10), occurrences integer(5), FOREIGN KEY(campaignid) REFERENCES campaign(id) ON DELETE Cascade)", TAG, 17);
        SegmentationPropertyIndexMigration segmentationPropertyIndexMigration = new SegmentationPropertyIndexMigration();
        // Added after the table migration because the index needs the table to exist.
        databaseHelper.migrations.add(segmentationPropertyIndexMigration);
    }
}

/*
 * Describes custom_region_fields: key/value rows tied to a notification id, deleted in cascade
 * with that notification. create adds the table migration and then the index migration, and the
 * helper runs migrations in list order, so the index is always built after its table.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class CustomRegionFieldsTable
        extends Table {
    public static final String TAG;
    public SQLiteStatement insertStatement;

    static {
        TAG = "p";
    }

    public CustomRegionFieldsTable(SQLiteDatabase database) {
        super(database);
        // The key column is quoted in the SQL, matching the CREATE statement below.
        this.insertStatement = database.compileStatement("INSERT INTO custom_region_fields(notificationid, \"key\", value) VALUES (?, ?, ?)");
    }

    @Override
    public final String getTableName() {
        return "custom_region_fields";
    }

    public static void create(DatabaseHelper databaseHelper) {
        // The cascading delete only takes effect because DatabaseHelper turns foreign keys on each
        // time it opens the database.
        registerTable(databaseHelper, "custom_region_fields", "CREATE TABLE IF NOT EXISTS custom_region_fields (notificationid integer(8) NOT NULL, \"key\" varchar(255), value varchar(255), FOREIGN KEY(notificationid) REFERENCES notification(id) ON DELETE Cascade)", TAG, 17);
        CustomRegionFieldsIndexMigration customRegionFieldsIndexMigration = new CustomRegionFieldsIndexMigration();
        databaseHelper.migrations.add(customRegionFieldsIndexMigration);
    }
}

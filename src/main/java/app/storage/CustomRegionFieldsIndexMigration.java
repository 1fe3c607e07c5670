/*
 * A migration that rebuilds the index on custom_region_fields.notificationid. It drops the index
 * first so that CREATE INDEX does not fail on an existing one.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class CustomRegionFieldsIndexMigration
        implements Migration {
    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("DROP INDEX IF EXISTS custom_region_fields_notification_idx");
        database.execSQL("CREATE INDEX custom_region_fields_notification_idx ON custom_region_fields(notificationid)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Any upgrade from below 23, the helper's target version, rebuilds the index.
        if (oldVersion < 23) {
            database.execSQL("DROP INDEX IF EXISTS custom_region_fields_notification_idx");
            database.execSQL("CREATE INDEX custom_region_fields_notification_idx ON custom_region_fields(notificationid)");
        }
    }
}

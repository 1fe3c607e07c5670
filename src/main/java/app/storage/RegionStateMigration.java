/*
 * Keeps the schema of three region-state tables: notification_entered, user_has_to_leave and
 * notification_dwelling. Each is keyed by notification_id and has a required is_beacon flag, and
 * the dwelling table adds a text expires column. onCreate drops and recreates all three. onUpgrade
 * does the same below version 17 and also drops five older notification tables.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

import core.text.StringUtils;

public final class RegionStateMigration implements Migration {
    public RegionStateMigration(RegionStateStore regionStateStore) {
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // The drops come before the creates, so creation never meets an existing table; the other
        // two creates run afterwards as separate statements.
        StringUtils.execAll(sqLiteDatabase, "DROP TABLE IF EXISTS notification_entered;", "DROP TABLE IF EXISTS user_has_to_leave;", "DROP TABLE IF EXISTS notification_dwelling;", "CREATE TABLE notification_entered ( notification_id TEXT PRIMARY KEY NOT NULL, is_beacon BOOLEAN NOT NULL);");
        sqLiteDatabase.execSQL("CREATE TABLE user_has_to_leave ( notification_id TEXT PRIMARY KEY NOT NULL, is_beacon BOOLEAN NOT NULL);");
        sqLiteDatabase.execSQL("CREATE TABLE notification_dwelling ( notification_id TEXT PRIMARY KEY NOT NULL, expires TEXT, is_beacon BOOLEAN NOT NULL);");
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n) {
        if (n < 17) {
            // This also drops notification_segmentation_history, so its rows are lost when
            // upgrading from below 17.
            StringUtils.execAll(sqLiteDatabase, "DROP TABLE IF EXISTS notifications_timespans;", "DROP TABLE IF EXISTS notification_cooldown_groups;", "DROP TABLE IF EXISTS notification_segmentation_ids;", "DROP TABLE IF EXISTS notification_segmentation_history;");
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notification_segmentation_properties;");
            StringUtils.execAll(sqLiteDatabase, "DROP TABLE IF EXISTS notification_entered;", "DROP TABLE IF EXISTS user_has_to_leave;", "DROP TABLE IF EXISTS notification_dwelling;", "CREATE TABLE notification_entered ( notification_id TEXT PRIMARY KEY NOT NULL, is_beacon BOOLEAN NOT NULL);");
            sqLiteDatabase.execSQL("CREATE TABLE user_has_to_leave ( notification_id TEXT PRIMARY KEY NOT NULL, is_beacon BOOLEAN NOT NULL);");
            sqLiteDatabase.execSQL("CREATE TABLE notification_dwelling ( notification_id TEXT PRIMARY KEY NOT NULL, expires TEXT, is_beacon BOOLEAN NOT NULL);");
        }
    }
}

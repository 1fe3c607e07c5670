/*
 * A migration that builds the cooldown table, with one last-match timestamp per cooldown group
 * name as primary key. It drops any existing table first.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class CooldownMigration
        implements Migration {
    public CooldownMigration(CooldownStorage cooldownStorage) {
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS cooldown;");
        database.execSQL("CREATE TABLE cooldown ( cooldown_group TEXT PRIMARY KEY, last_match_timestamp INTEGER);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Only databases older than version 8 lose their cooldown rows on upgrade. For example,
        // upgrading from 7 rebuilds the table, and upgrading from 8 keeps it.
        if (oldVersion < 8) {
            database.execSQL("DROP TABLE IF EXISTS cooldown;");
            database.execSQL("CREATE TABLE cooldown ( cooldown_group TEXT PRIMARY KEY, last_match_timestamp INTEGER);");
        }
    }
}

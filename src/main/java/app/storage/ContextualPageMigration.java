/*
 * A migration that resets the contextual_page table, which has a single TEXT data column. On a new
 * database it always drops and rebuilds the table; on upgrade it does so only below version 18,
 * and in both cases it discards the stored rows.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class ContextualPageMigration
        implements Migration {

    @Override
    public final void onCreate(SQLiteDatabase database) {
        String tag = ContextualPageStorage.TAG;
        Object[] logArgs = {"contextual_page"};
        database.execSQL("DROP TABLE IF EXISTS contextual_page;");
        database.execSQL("CREATE TABLE IF NOT EXISTS contextual_page (data TEXT NOT NULL);\n");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int version) {
        // For example, upgrading from version 17 rebuilds the table, while upgrading from 18 or
        // later leaves it and its rows alone.
        if (version < 18) {
            String tag = ContextualPageStorage.TAG;
            Object[] logArgs = {"contextual_page"};
            database.execSQL("DROP TABLE IF EXISTS contextual_page;");
            database.execSQL("CREATE TABLE IF NOT EXISTS contextual_page (data TEXT NOT NULL);\n");
        }
    }
}

/*
 * A migration that rebuilds the index on timespan.campaignid. It drops the index first so that
 * creating it cannot fail.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class TimespanIndexMigration
        implements Migration {
    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("DROP INDEX IF EXISTS timespan_campaign_idx");
        database.execSQL("CREATE INDEX timespan_campaign_idx ON timespan(campaignid)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Databases below version 23 get the index on upgrade; newer ones keep it.
        if (oldVersion < 23) {
            database.execSQL("DROP INDEX IF EXISTS timespan_campaign_idx");
            database.execSQL("CREATE INDEX timespan_campaign_idx ON timespan(campaignid)");
        }
    }
}

/*
 * A migration that rebuilds the index on segmentation_property.campaignid. It drops the index
 * first so that creating it cannot collide with an existing one.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class SegmentationPropertyIndexMigration
        implements Migration {
    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("DROP INDEX IF EXISTS segmentation_property_campaign_idx");
        database.execSQL("CREATE INDEX segmentation_property_campaign_idx ON segmentation_property(campaignid)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion) {
        // Upgrades from below 23 rebuild the index. Newer databases keep it as it is.
        if (oldVersion < 23) {
            database.execSQL("DROP INDEX IF EXISTS segmentation_property_campaign_idx");
            database.execSQL("CREATE INDEX segmentation_property_campaign_idx ON segmentation_property(campaignid)");
        }
    }
}

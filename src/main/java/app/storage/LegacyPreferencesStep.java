package app.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The settings store's migration: creates the "settings" and "properties" tables and imports the
 * settings of the old preferences file into them.
 */
public final class LegacyPreferencesStep implements Migration {
    public static final String CREATE_SETTINGS =
            "CREATE TABLE IF NOT EXISTS settings (key TEXT NOT NULL PRIMARY KEY, value TEXT)";
    public static final String CREATE_PROPERTIES =
            "CREATE TABLE IF NOT EXISTS properties (property TEXT NOT NULL PRIMARY KEY, value TEXT)";

    public final SettingsStore store;
    public final Context context;
    public final String preferencesName;

    public LegacyPreferencesStep(SettingsStore store, Context context, String preferencesName) {
        this.store = store;
        this.context = context;
        this.preferencesName = preferencesName;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_SETTINGS);
        database.execSQL(CREATE_PROPERTIES);
        SettingsStore.migrateLegacyPreferences(store, context, preferencesName);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion) {
        database.execSQL(CREATE_SETTINGS);
        database.execSQL(CREATE_PROPERTIES);
        // The old file is cleared after the import, so a second run copies nothing.
        SettingsStore.migrateLegacyPreferences(store, context, preferencesName);
    }
}

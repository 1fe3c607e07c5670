/*
 * Keeps one last-match timestamp per cooldown group in the cooldown table. putLastMatchTimestamp
 * writes or overwrites a group's row. getLastMatchTimestamp reads it back as Present, or as None
 * when the group has no row. The constructor registers the table's migration, which only runs if
 * it is added before the helper first opens the database.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.api.CooldownRepository;
import app.util.None;
import app.util.Option;
import app.util.Present;

public final class CooldownStorage
        implements CooldownRepository {
    public final DatabaseHelper helper;

    public CooldownStorage(DatabaseHelper databaseHelper) {
        this.helper = databaseHelper;
        this.helper.migrations.add(new CooldownMigration(this));
    }

    public final void putLastMatchTimestamp(String cooldownGroup, long timestamp) {
        SQLiteDatabase db = this.helper.getDatabase();
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("cooldown_group", cooldownGroup);
            contentValues.put("last_match_timestamp", timestamp);
            // replace removes any row with the same cooldown_group key before inserting. So
            // putting group "a" at 100 and then at 200 leaves one row holding 200. Failures are
            // caught here and do not reach the caller.
            db.replace("cooldown", null, contentValues);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    public final Option<Long> getLastMatchTimestamp(String cooldownGroup) {
        SQLiteDatabase db = this.helper.getDatabase();
        Cursor cursor = null;
        Long timestamp;
        try {
            cursor = db
                    .query("cooldown", new String[]{"last_match_timestamp"}, "cooldown_group = ?", new String[]{cooldownGroup},
                            null, null, null);
            // The group is the primary key, so at most one row can match; an empty cursor leads to
            // None.
            if (cursor.moveToFirst()) {
                timestamp = cursor.getLong(0);
                return new Present<>(timestamp);
            }
            return (Option<Long>) (Option) None.NONE;
        } finally {
            // This runs after either return and also when the query throws; that exception still
            // reaches the caller, since nothing catches it.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

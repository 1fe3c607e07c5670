/*
 * Creates the notifications_opened table, keyed by an id of up to 255 characters with a required
 * integer time. onUpgrade recreates it, discarding stored rows, only for versions below 6; the
 * constructor argument is not kept.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;

public final class OpenedNotificationsMigration implements Migration {
    public OpenedNotificationsMigration(NotificationCacheConfig notificationCacheConfig) {
    }

    @Override
    public final void onCreate(SQLiteDatabase sqLiteDatabase) {
        Object[] objArr = {"notifications_opened"};
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notifications_opened;");
        sqLiteDatabase.execSQL("CREATE TABLE notifications_opened (id VARCHAR (255) NOT NULL PRIMARY KEY, time INTEGER NOT NULL)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase sqLiteDatabase, int n) {
        // Versions 6 and above keep their rows.
        if (n < 6) {
            Object[] objArr = {"notifications_opened"};
            sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notifications_opened;");
            sqLiteDatabase.execSQL("CREATE TABLE notifications_opened (id VARCHAR (255) NOT NULL PRIMARY KEY, time INTEGER NOT NULL)");
        }
    }
}

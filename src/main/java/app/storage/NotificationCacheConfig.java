/*
 * Keeps the database helper and a fixed ten-minute expiry of 600000 ms, and registers the
 * opened-notifications migration on that helper when constructed.
 */
package app.storage;

import app.api.CacheConfig;

public final class NotificationCacheConfig implements CacheConfig {
    public final DatabaseHelper dbHelper;
    public final long expiryMillis;

    public NotificationCacheConfig(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;

        this.expiryMillis = 600000;
        this.dbHelper.migrations.add(new OpenedNotificationsMigration(this));
    }
}

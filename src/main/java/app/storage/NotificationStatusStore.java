/*
 * Stores notification match records in the notification_status table and rebuilds them from query
 * rows. insert writes fourteen columns in a fixed order, and fromCursor reads them back by
 * position through the static column indexes, so both depend on the same column layout. The
 * constructor adds the version-20 status migration to the shared helper's migration list.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;

import app.model.NotificationRecord;
import app.repository.DatabaseHolder;

public final class NotificationStatusStore implements DatabaseHolder {
    public static final String TAG = "H";
    /**
     * Positions 0 to 13 follow the order of the insert's column list, so fromCursor only works on
     * a cursor whose columns come in that same order.
     */
    public static int typeColumn = 3;
    public static int messageColumn = 4;
    public final DatabaseHelper dbHelper;
    public static int idColumn = 0;
    public static int geofenceNameColumn = 1;
    public static int distanceColumn = 2;
    public static int regionIdColumn = 5;
    public static int campaignIdColumn = 6;
    public static int experimentIdColumn = 7;
    public static int triggerTypeColumn = 8;
    public static int reasonColumn = 9;
    public static int isLatestMatchRunColumn = 10;
    public static int matchRangeColumn = 11;
    public static int latitudeColumn = 12;
    public static int longitudeColumn = 13;

    public NotificationStatusStore(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
        dbHelper.migrations.add(new NotificationStatusMigrationV20());
    }

    public final DatabaseHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Latitude and longitude are bound as their toString text, and the two int fields as boxed
     * Integers. A constraint failure is swallowed, so the stored row stays unchanged and the
     * caller gets no signal.
     */
    public final void insert(NotificationRecord notificationRecord) {
        try {
            this.dbHelper.getDatabase().execSQL("INSERT INTO notification_status (id, geofence_name, distance, type, message, region_id, campaign_id, experiment_id, trigger_type, reason, is_latest_match_run, match_range, latitude, longitude) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{notificationRecord.id, notificationRecord.geofenceName, notificationRecord.distance, notificationRecord.type, notificationRecord.message, notificationRecord.regionId, notificationRecord.campaignId, notificationRecord.experimentId, notificationRecord.triggerType, notificationRecord.reason, Integer.valueOf(notificationRecord.isLatestMatchRun), Integer.valueOf(notificationRecord.matchRange), notificationRecord.latitude.toString(), notificationRecord.longitude.toString()});
        } catch (SQLiteConstraintException e) {
            // a row with this id already exists
        }
    }

    /**
     * Reads only the current row and does not move the cursor. Distance is boxed from getInt, and
     * latitude and longitude, which insert wrote as text, are read back with getDouble.
     */
    public static NotificationRecord fromCursor(Cursor cursor) {
        return new NotificationRecord(cursor.getString(idColumn), cursor.getString(geofenceNameColumn), Integer.valueOf(cursor.getInt(distanceColumn)), cursor.getString(typeColumn), cursor.getString(messageColumn), cursor.getString(regionIdColumn), cursor.getString(campaignIdColumn), cursor.getString(experimentIdColumn), cursor.getString(triggerTypeColumn), cursor.getString(reasonColumn), cursor.getInt(isLatestMatchRunColumn), cursor.getInt(matchRangeColumn), cursor.getDouble(latitudeColumn), cursor.getDouble(longitudeColumn));
    }
}

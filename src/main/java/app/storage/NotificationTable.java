/*
 * Writes and deletes rows of the notification table. The constructor compiles one 22-placeholder
 * insert statement up front so callers can bind and execute it repeatedly, and it keeps the
 * geohash-settings and custom-region tables passed in. Deletion matches rows by a campaign server
 * id, resolved through the campaign table, together with a geofence id, and splits large requests
 * into batches.
 */
package app.storage;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotificationTable extends Table {
    public final GeohashNotificationTable geofenceSettings;
    public final SQLiteStatement insertStatement;
    public final CustomRegionFieldsTable polygonSink;

    public NotificationTable(SQLiteDatabase sqLiteDatabase, GeohashNotificationTable geofenceSettings, CustomRegionFieldsTable polygonSink) {
        super(sqLiteDatabase);

        this.geofenceSettings = geofenceSettings;
        this.polygonSink = polygonSink;

        // Placeholder order is the bind-index order: index 1 is id and index 22 is is_polygon.
        insertStatement = this.database.compileStatement("INSERT INTO " + getTableName()
                + "(id, campaignid, geofence_id, latitude, longitude, match_range, match_range_lat, match_range_long, offered, delete_after_match, "
                + "opening_hours_mon, opening_hours_tue, opening_hours_wed, opening_hours_thu, opening_hours_fri, "
                + "opening_hours_sat, opening_hours_sun, beacon_uuid, beacon_major_id, beacon_minor_id, region_label, is_polygon)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    }

    @Override
    public final String getTableName() {
        return "notification";
    }

    // Each entry is a {campaign server id, geofence id} pair; larger inputs are deleted in batches of 20
    public final void deleteByCampaignGeofences(String[][] array) {
        // Without this check, an empty array would build a DELETE whose WHERE clause has no
        // condition.
        if (array.length == 0) {
            return;
        }
        // Batching keeps each statement to at most 20 clauses and 40 bound arguments. For 45 pairs
        // the slices are 0–20, 20–40 and 40–45; exactly 20 pairs skip the recursion.
        if (array.length > 20) {
            for (int i = 0; i < array.length; i += 20) {
                deleteByCampaignGeofences(Arrays.copyOfRange(array, i, Math.min(20, array.length - i) + i));
            }
            return;
        }
        StringBuilder sql = new StringBuilder("DELETE FROM ").append(getTableName()).append(" WHERE ");
        List whereArgs = new ArrayList(array.length * 2);
        for (int i=0; i<array.length; i++) {
            String[] geofencePair = array[i];
            String campaignServerId = geofencePair[0];
            String geofenceId = geofencePair[1];
            sql.append("(campaignid IN (SELECT id FROM campaign WHERE server_id=?) AND geofence_id=?)");
            whereArgs.add(campaignServerId);
            whereArgs.add(geofenceId);
            if (i < array.length - 1) {
                sql.append(" OR ");
            }
        }
        this.database.execSQL(sql.toString(), whereArgs.toArray());
    }

    // Zero is stored as NULL
    public static void bindNullableLong(SQLiteStatement sqLiteStatement, int i, long n) {
        // With n = 5, index i gets 5; with n = 0 it gets NULL, so a real zero can't be stored
        // through this method.
        if (n == 0) {
            sqLiteStatement.bindNull(i);
        } else {
            sqLiteStatement.bindLong(i, n);
        }
    }
}

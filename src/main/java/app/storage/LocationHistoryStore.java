/*
 * Keeps a bounded rolling log of device locations in the locationhistory table and reads the
 * newest ones back as Android Location objects. The constructor rejects null arguments and adds
 * the table's migration to the helper's migrations list. Each insert first trims the oldest rows
 * by rowid, then adds one row stamped with the clock's current time rather than any time carried
 * by the location. Reads take the highest rowids and return them oldest first.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.util.Log;

import app.device.Clock;
import app.api.LocationHistory;
import app.model.GeoLocation;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class LocationHistoryStore implements LocationHistory {
    public final DatabaseHelper helper;
    public final int minEntries;
    public final int maxEntries;
    public final Clock clock;

    public LocationHistoryStore(DatabaseHelper helper, Clock clock) {
        if (helper == null) {
            throw new NullPointerException();
        }
        if (clock == null) {
            throw new NullPointerException();
        }
        this.helper = helper;
        this.clock = clock;
        this.minEntries = 5;
        this.maxEntries = 10;
        helper.migrations.add(new LocationHistoryMigrationV1(this));
    }

    public final void insertLocation(GeoLocation geoLocation) {
        SQLiteDatabase db = this.helper.getDatabase();
        try {
            long count = DatabaseUtils.queryNumEntries(db, "locationhistory");
            // The cap is the larger of the two limits, which is 10 with the values set in the
            // constructor.
            long entriesToKeep = Math.max(this.minEntries, this.maxEntries);
            // With 12 rows and a cap of 10, 12 - 10 + 1 = 3 of the lowest rowids are deleted,
            // leaving 9 rows so that the new row brings the table back to exactly 10.
            if (count >= entriesToKeep) {
                db.execSQL("DELETE FROM locationhistory WHERE rowid IN (SELECT rowid FROM locationhistory ORDER BY rowid ASC LIMIT " + (count - entriesToKeep + 1) + ")");
            }
            ContentValues values = new ContentValues();
            values.put("timestamp", this.clock.now().getTime());
            values.put("latitude", geoLocation.latitude);
            values.put("longitude", geoLocation.longitude);
            values.put("accuracy", geoLocation.accuracy);
            db.insert("locationhistory", null, values);
        } catch (Exception e) {
            Log.e("LocationHistoryStore", "Failed to store location", e);
        }
    }

    public final long getEntryCount() {
        SQLiteDatabase db = this.helper.getDatabase();
        return DatabaseUtils.queryNumEntries(db, "locationhistory");
    }

    public final List<Location> getRecentLocations(int count) {
        SQLiteDatabase db = this.helper.getDatabase();
        List<Location> locations = new LinkedList<Location>();
        // Highest rowid first, at most count rows, so the query yields the latest inserts in
        // newest-to-oldest order.
        Cursor cursor = db.query("locationhistory",
                new String[] { "timestamp", "latitude", "longitude", "accuracy" },
                null, null, null, null, "rowid DESC", String.valueOf(count));
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    Location location = new Location("SQLite");
                    // Column indices 0 to 3 follow the order of the projection passed to the
                    // query.
                    location.setTime(Long.valueOf(cursor.getLong(0)));
                    location.setLatitude(Double.valueOf(cursor.getDouble(1)));
                    location.setLongitude(Double.valueOf(cursor.getDouble(2)));
                    location.setAccuracy(Float.valueOf(cursor.getFloat(3)));
                    locations.add(location);
                    cursor.moveToNext();
                }
            }
            // Reversed so the returned list runs oldest to newest: rows read as 9, 8, 7 come back
            // as 7, 8, 9.
            Collections.reverse(locations);
        } finally {
            cursor.close();
        }
        return locations;
    }
}

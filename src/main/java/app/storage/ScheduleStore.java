package app.storage;

import android.database.Cursor;

import app.model.Geofence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Reads the geohash cells held on the device, which a data update reports to the server.
 */
public final class ScheduleStore {
    public final DatabaseHelper dbHelper;

    public ScheduleStore(DatabaseHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public Collection<Geofence> getGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        Cursor cursor = dbHelper.getDatabase().query("geohash", new String[]{"value", "version"}, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                geofences.add(new Geofence(cursor.getString(0), cursor.getInt(1)));
            }
        } finally {
            cursor.close();
        }
        return geofences;
    }
}

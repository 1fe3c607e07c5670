/*
 * Keeps a history of segmentation ids with the time each one was recorded, and counts recent
 * entries per segmentation. insertSegmentations adds one row per id at a given time.
 * countSegmentations runs a single UNION ALL query with a windowed count for each segmentation.
 * createTable registers the schema with the helper under version 17.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.Segmentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentationHistoryTable {
    public static final String TAG = "Q";
    public final DatabaseHelper dbHelper;

    public SegmentationHistoryTable(DatabaseHelper databaseHelper) {
        this.dbHelper = databaseHelper;
    }

    public static void createTable(DatabaseHelper databaseHelper) {
        Table.registerTable(databaseHelper, "notification_segmentation_history", "CREATE TABLE IF NOT EXISTS " + "notification_segmentation_history" + " ( segmentation_id TEXT NOT NULL, timestamp INTEGER NOT NULL, PRIMARY KEY(segmentation_id, timestamp))", TAG, 17);
    }

    // Counts history entries per segmentation within each segmentation's period (in seconds) before currentTime
    public final Map<String, Integer> countSegmentations(Collection<Segmentation> collection, long currentTime) {
        List arrayList = new ArrayList(collection.size() * 2);
        StringBuilder sb = new StringBuilder();
        int i = 1;
        for (Segmentation segmentation : collection) {
            int seconds = segmentation.period.getOrDefault(0).intValue();
            // Each SELECT adds two arguments in placeholder order, the id and then the cutoff;
            // UNION ALL goes between SELECTs but not after the last one.
            sb.append("SELECT segmentation_id, count(*) FROM ").append("notification_segmentation_history").append(" WHERE ").append("segmentation_id").append("=? AND ").append("timestamp").append(" > ").append("? GROUP BY ").append("segmentation_id");
            arrayList.add(segmentation.id);
            // Timestamps are compared in milliseconds: period 3600 with currentTime 10000000 gives
            // a cutoff of 6400000, and only rows strictly after it are counted.
            arrayList.add(Long.toString(currentTime - (((long) seconds) * 1000)));
            if (i < collection.size()) {
                sb.append(" UNION ALL ");
                i++;
            }
        }
        Map hashMap = new HashMap(collection.size());
        Cursor rawQuery = this.dbHelper.getDatabase().rawQuery(sb.toString(), (String[]) arrayList.toArray(new String[arrayList.size()]));
        try {
            // A segmentation with no rows in its window returns no row at all, so its key is
            // missing from the map rather than mapped to 0.
            while (rawQuery.moveToNext()) {
                hashMap.put(rawQuery.getString(0), Integer.valueOf(rawQuery.getInt(1)));
            }
            return hashMap;
        } finally {
            rawQuery.close();
        }
    }

    public final void insertSegmentations(List<String> list, long currentTime) {
        SQLiteDatabase database = this.dbHelper.getDatabase();
        for (String str : list) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("segmentation_id", str);
            contentValues.put("timestamp", Long.valueOf(currentTime));
            Object[] objArr = {str, Long.valueOf(currentTime)};
            // Rows are keyed by id and timestamp, so the same id twice in one call clashes. insert
            // reports that conflict by returning -1 instead of throwing, so the second row is
            // dropped.
            database.insert("notification_segmentation_history", null, contentValues);
        }
    }
}

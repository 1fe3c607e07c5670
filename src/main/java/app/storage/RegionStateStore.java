/*
 * Records region-trigger state per notification id in three tables: entered ids, ids in
 * user_has_to_leave, and dwelling ids with an expiry. Each table is split into beacon and
 * non-beacon rows by its is_beacon flag. Every read and write takes the beacon flag and filters
 * with whereBeacon, so the two kinds never mix. The constructor registers the migration that
 * builds these tables on the shared helper.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.device.Clock;
import app.model.ContextualPageUpdate;
import app.api.GeotriggerStore;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class RegionStateStore implements GeotriggerStore {
    public static final String TAG = "d.j.a.a.a.g.J";
    public final Clock clock;
    public final DatabaseHelper dbHelper;

    public RegionStateStore(Clock clock, DatabaseHelper helper) {
        this.clock = clock;
        this.dbHelper = helper;
        helper.migrations.add(new RegionStateMigration(this));
    }

    /**
     * Returns a mutable set of entered ids for one beacon kind, empty if there are none; the
     * cursor is closed even if reading fails.
     */
    public final Set<String> getEnteredIds(boolean isBeacon) {
        Cursor cursor = this.dbHelper.getDatabase().query("notification_entered", new String[]{"notification_id"}, whereBeacon(isBeacon), null, null, null, null);
        HashSet hashSet = new HashSet();
        try {
            while (cursor.moveToNext()) {
                hashSet.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return hashSet;
    }

    public final Set<String> getLeaveIds(boolean isBeacon) {
        return queryLeaveIds(this.dbHelper.getDatabase(), isBeacon);
    }

    /**
     * A null date takes every dwelling row regardless of expiry, so the result holds every entered
     * or dwelling id, with an id found in both kept once.
     */
    public final Set<String> getAllIds(boolean isBeacon) {
        Collection dwellingIds = getDwellingIds((Date) null, isBeacon);
        Collection enteredIds = getEnteredIds(isBeacon);
        HashSet hashSet = new HashSet(dwellingIds.size() + enteredIds.size());
        hashSet.addAll(enteredIds);
        hashSet.addAll(dwellingIds);
        return hashSet;
    }

    // Drops leave entries whose notification is no longer in the given set and returns the items still waiting for a leave
    public final Set<ContextualPageUpdate> removeStaleLeaves(Set<? extends ContextualPageUpdate> set, boolean isBeacon) {
        HashSet hashSet = new HashSet();
        for (ContextualPageUpdate next : set) {
            // Ignored items are left out here, so their leave rows are deleted below.
            if (!next.ignored) {
                hashSet.add(next.getId());
            }
        }
        SQLiteDatabase database = this.dbHelper.getDatabase();
        // These leave ids are read before any delete and are used again below to build the
        // returned set.
        Set<String> queryLeaveIds = queryLeaveIds(database, isBeacon);
        try {
            for (String next2 : queryLeaveIds) {
                if (!hashSet.contains(next2)) {
                    Object[] objArr = {next2};
                    database.delete("user_has_to_leave", "notification_id = ?", new String[]{next2});
                }
            }
        } catch (Exception e) {
            Object[] objArr2 = {e.getMessage()};
        }
        HashSet hashSet2 = new HashSet();
        for (ContextualPageUpdate next3 : set) {
            if (queryLeaveIds.contains(next3.getId())) {
                hashSet2.add(next3);
            }
        }
        return hashSet2;
    }

    /**
     * Replaces all entered rows of one beacon kind with the given ids and leaves rows of the other
     * kind untouched. A failure after the delete keeps only the ids inserted so far.
     */
    public final void setEnteredIds(Set<String> set, boolean is_beacon) {
        Object[] objArr = {set};
        SQLiteDatabase db = this.dbHelper.getDatabase();
        try {
            db.delete("notification_entered", whereBeacon(is_beacon), null);
            for (String values : set) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("notification_id", values);
                contentValues.put("is_beacon", Boolean.valueOf(is_beacon));
                db.insert("notification_entered", null, contentValues);
            }
        } catch (Exception e) {
            Object[] objArr2 = {e.getMessage()};
        }
    }

    public final Set<String> getDwellingIds(Date date, boolean is_beacon) {
        Cursor cursor = this.dbHelper.getDatabase().query("notification_dwelling", new String[]{"notification_id", "expires"}, whereBeacon(is_beacon), null, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return Collections.emptySet();
            }
            HashSet hashSet = new HashSet();
            while (!cursor.isAfterLast()) {
                // expires is stored in seconds
                if (date == null || new Date(cursor.getLong(1) * 1000).before(date)) {
                    hashSet.add(cursor.getString(0));
                }
                cursor.moveToNext();
            }
            return Collections.unmodifiableSet(hashSet);
        } finally {
            cursor.close();
        }
    }

    /**
     * Static and given the database so that removeStaleLeaves reads through the same handle it
     * deletes through. On failure the cursor is closed and the error rethrown; on success it is
     * closed after the loop.
     */
    public static Set<String> queryLeaveIds(SQLiteDatabase db, boolean is_beacon) {
        HashSet hashSet = new HashSet();
        Cursor cursor = db.query("user_has_to_leave", new String[]{"notification_id"}, whereBeacon(is_beacon), null, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    hashSet.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Throwable th) {
            if (cursor != null) {
                cursor.close();
            }
            throw th;
        }
        cursor.close();
        return hashSet;
    }

    public final void addLeaveId(String id, boolean is_beacon) {
        SQLiteDatabase db = this.dbHelper.getDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("notification_id", id);
        contentValues.put("is_beacon", Boolean.valueOf(is_beacon));
        // Conflict mode 4 is SQLiteDatabase.CONFLICT_IGNORE, so adding an id that is already
        // present keeps the existing row, including its beacon flag.
        db.insertWithOnConflict("user_has_to_leave", null, contentValues, 4);
    }

    public static String whereBeacon(boolean isBeacon) {
        // Booleans put through ContentValues are stored as 1 or 0, which is what these clauses
        // compare against.
        return isBeacon ? "is_beacon = 1" : "is_beacon = 0";
    }
}

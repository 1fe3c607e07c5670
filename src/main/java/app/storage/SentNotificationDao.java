/*
 * Keeps a history of sent notifications and sent geotriggers in two tables, keyed in practice by
 * match_id. The save methods replace rows that share a match_id and trim each table to its newest
 * 100 rows, all in one transaction. The read methods return rows newest first, mapped to model
 * objects through RowCursor and the two row mappers. The open methods stamp date_opened on
 * matching rows. The constructor registers the table migration, so it must run before the helper
 * first opens the database.
 */
package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.plotprojects.retail.android.SentGeotrigger;
import com.plotprojects.retail.android.SentNotification;

import java.util.ArrayList;

import app.api.NotificationStore;
import app.util.None;
import app.util.Option;
import app.util.Present;

public class SentNotificationDao implements NotificationStore {

    public final DatabaseHelper database;

    public SentNotificationDao(DatabaseHelper database) {
        this.database = database;
        database.migrations.add(new SentNotificationsMigration(this));
    }

    @Override
    public void saveNotification(SentNotification notification) {
        // Wraps the single notification in a list so it goes through the same replace, trim and
        // transaction path as a batch.
        ArrayList<SentNotification> notifications = new ArrayList<>();
        notifications.add(notification);
        saveNotifications(notifications);
    }

    @Override
    public void saveNotifications(ArrayList<SentNotification> notifications) {
        // One ContentValues is reused for every row and cleared before each is filled.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = database.getDatabase();
        // All deletes, inserts and the trim commit together. If any step throws, the catch logs it
        // and endTransaction rolls the whole batch back.
        db.beginTransaction();
        try {
            for (SentNotification notification : notifications) {
                // delete to force the replace
                db.delete(NOTIFICATION_SENT_TABLE_NAME, "match_id = ?", new String[]{notification.matchId});

                // Because each row's match_id is deleted right before its insert, a batch that
                // holds match id "m1" twice stores only the later entry.
                values.clear();
                values.put("campaign_id", notification.campaignId);
                values.put("region_id", notification.regionId);
                values.put("match_id", notification.matchId);
                values.put("message", notification.message);
                values.put("data", notification.data);
                // A null regionLatLng throws here, and the catch below turns that into a rollback
                // of the whole batch.
                values.put("geofence_latitude", notification.regionLatLng.latitude);
                values.put("geofence_longitude", notification.regionLatLng.longitude);
                values.put("match_range", notification.matchRange);
                values.put("handler_type", notification.handlerType);
                values.put("region_type", notification.regionType);
                values.put("trigger", notification.trigger);
                values.put("dwelling_minutes", notification.dwellingMinutes);
                values.put("date_sent", notification.dateSent);
                values.put("date_opened", notification.dateOpened);
                db.insert(NOTIFICATION_SENT_TABLE_NAME, null, values);
            }
            // Runs inside the transaction, so the new rows and the trim are committed together.
            trimOldRows(db, NOTIFICATION_SENT_TABLE_NAME);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            Log.w("SentNotificationDao", "Error in saveNotification: " + exception.getMessage());
        } finally {
            // Without the setTransactionSuccessful call above, which only runs when nothing threw,
            // this rolls everything back.
            db.endTransaction();
        }
    }

    @Override
    public void setNotificationOpened(String matchId, long openTimestamp) {
        updateDateOpened(NOTIFICATION_SENT_TABLE_NAME, matchId, openTimestamp);
    }

    @Override
    public ArrayList<SentNotification> getSentNotifications() {
        SQLiteDatabase db = database.getDatabase();
        try {
            // Sorted by date_sent descending, so the newest notification comes first. Any error is
            // logged and gives an empty list instead of throwing.
            Cursor cursor = db.query(
                    NOTIFICATION_SENT_TABLE_NAME,
                    NOTIFICATION_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    "date_sent DESC");
            return new RowCursor(NOTIFICATION_COLUMNS, cursor).toList(new SentNotificationDao.NotificationRowMapper());
        } catch (Exception exception) {
            Log.w("SentNotificationDao", "Error in getAllSentNotifications: " + exception.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public void deleteAllNotifications() {
        deleteAll(NOTIFICATION_SENT_TABLE_NAME);
    }

    @Override
    public void saveGeotriggers(ArrayList<SentGeotrigger> geotriggers) {
        // Works like saveNotifications, but stores the geotrigger's name and has no handler_type
        // column. It uses its own table and its own 100-row limit.
        ContentValues values = new ContentValues();
        SQLiteDatabase db = database.getDatabase();
        db.beginTransaction();
        try {
            for (SentGeotrigger geotrigger : geotriggers) {
                // delete to force the replace
                db.delete(GEOTRIGGER_SENT_TABLE_NAME, "match_id = ?", new String[]{geotrigger.matchId});

                values.clear();
                values.put("campaign_id", geotrigger.campaignId);
                values.put("region_id", geotrigger.regionId);
                values.put("match_id", geotrigger.matchId);
                values.put("name", geotrigger.name);
                values.put("data", geotrigger.data);
                values.put("geofence_latitude", geotrigger.regionLatLng.latitude);
                values.put("geofence_longitude", geotrigger.regionLatLng.longitude);
                values.put("match_range", geotrigger.matchRange);
                values.put("region_type", geotrigger.regionType);
                values.put("trigger", geotrigger.trigger);
                values.put("dwelling_minutes", geotrigger.dwellingMinutes);
                values.put("date_sent", geotrigger.dateSent);
                values.put("date_opened", geotrigger.dateOpened);
                db.insert(GEOTRIGGER_SENT_TABLE_NAME, null, values);
            }
            // Trims only the geotrigger table; the notification table is left alone.
            trimOldRows(db, GEOTRIGGER_SENT_TABLE_NAME);
            db.setTransactionSuccessful();
        } catch (Exception exception) {
            Log.w("SentNotificationDao", "Error in saveGeotrigger: " + exception.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void setGeotriggerOpened(String matchId, long openTimestamp) {
        updateDateOpened(GEOTRIGGER_SENT_TABLE_NAME, matchId, openTimestamp);
    }

    @Override
    public ArrayList<SentGeotrigger> getSentGeotriggers() {
        SQLiteDatabase db = database.getDatabase();
        try {
            // Newest geotrigger first; a failure gives an empty list.
            Cursor cursor = db.query(
                    GEOTRIGGER_SENT_TABLE_NAME,
                    GEOTRIGGER_COLUMNS,
                    null,
                    null,
                    null,
                    null,
                    "date_sent DESC");
            return new RowCursor(GEOTRIGGER_COLUMNS, cursor).toList(new SentNotificationDao.GeotriggerRowMapper());
        } catch (Exception exception) {
            Log.w("SentNotificationDao", "Error in getAllSentGeotriggers: " + exception.getMessage());
            return new ArrayList<>();
        }
    }

    @Override
    public void deleteAllGeotriggers() {
        deleteAll(GEOTRIGGER_SENT_TABLE_NAME);
    }

    /**
     * Changes date_opened on every row of the table whose match_id equals matchId. An unknown id
     * changes nothing. This runs outside any transaction, and errors do not reach the caller.
     */
    public final void updateDateOpened(String tableName, String matchId, long openTimestamp) {
        SQLiteDatabase db = database.getDatabase();
        try {
            ContentValues values = new ContentValues();
            values.put("date_opened", openTimestamp);
            db.update(tableName, values, "match_id = ?", new String[]{matchId});
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    public final void deleteAll(String tableName) {
        SQLiteDatabase db = database.getDatabase();
        try {
            // The table name is joined into the SQL, so this is only called with the two table
            // constants.
            db.execSQL("DELETE FROM " + tableName);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    /**
     * Keeps the 100 rows with the latest date_sent and deletes the rest. For example, with 103
     * rows the three oldest are removed. The caller's open transaction makes this part of the same
     * commit.
     */
    public static void trimOldRows(SQLiteDatabase db, String tableName) {
        String deleteQuery = "match_id NOT IN (SELECT match_id FROM " + tableName + " ORDER BY date_sent DESC LIMIT 100)";

        db.delete(tableName, deleteQuery, null);
    }

    private static final String NOTIFICATION_SENT_TABLE_NAME = "notification_sent";
    private static final String GEOTRIGGER_SENT_TABLE_NAME = "geotrigger_sent";

    /**
     * The projection passed to each notification query; the mapper reads every value by column
     * name.
     */
    public static final String[] NOTIFICATION_COLUMNS = {
            "campaign_id",
            "region_id",
            "match_id",
            "message",
            "data",
            "geofence_latitude",
            "geofence_longitude",
            "match_range",
            "handler_type",
            "region_type",
            "trigger",
            "dwelling_minutes",
            "date_sent",
            "date_opened"
    };

    /**
     * The geotrigger projection. It has name in place of message and has no handler_type.
     */
    public static final String[] GEOTRIGGER_COLUMNS = {
            "campaign_id",
            "region_id",
            "match_id",
            "name",
            "data",
            "geofence_latitude",
            "geofence_longitude",
            "match_range",
            "region_type",
            "trigger",
            "dwelling_minutes",
            "date_sent",
            "date_opened"
    };

    /**
     * Builds a SentNotification from the current row. Text and integer columns are read from the
     * raw cursor. Latitude, longitude and date_opened go through the RowCursor helper methods.
     */
    public static final class NotificationRowMapper implements RowCursor.RowMapper<SentNotification> {
        @Override
        public final SentNotification mapRow(RowCursor cursor) {
            return new SentNotification(
                    cursor.cursor.getString(cursor.getColumnIndex("campaign_id")),
                    cursor.cursor.getString(cursor.getColumnIndex("region_id")),
                    cursor.cursor.getString(cursor.getColumnIndex("match_id")),
                    cursor.cursor.getString(cursor.getColumnIndex("message")),
                    cursor.cursor.getString(cursor.getColumnIndex("data")),
                    cursor.getDoubleOrNan("geofence_latitude"),
                    cursor.getDoubleOrNan("geofence_longitude"),
                    cursor.cursor.getInt(cursor.getColumnIndex("match_range")),
                    cursor.cursor.getString(cursor.getColumnIndex("handler_type")),
                    cursor.cursor.getString(cursor.getColumnIndex("region_type")),
                    cursor.cursor.getString(cursor.getColumnIndex("trigger")),
                    cursor.cursor.getInt(cursor.getColumnIndex("dwelling_minutes")),
                    cursor.cursor.getLong(cursor.getColumnIndex("date_sent")),
                    cursor.getLongOrMinusOne("date_opened")
            );
        }
    }

    /**
     * Like the notification mapper, but it reads name and has no handler_type column.
     */
    public static final class GeotriggerRowMapper implements RowCursor.RowMapper<SentGeotrigger> {
        @Override
        public final SentGeotrigger mapRow(RowCursor cursor) {
            return new SentGeotrigger(
                    cursor.cursor.getString(cursor.getColumnIndex("campaign_id")),
                    cursor.cursor.getString(cursor.getColumnIndex("region_id")),
                    cursor.cursor.getString(cursor.getColumnIndex("match_id")),
                    cursor.cursor.getString(cursor.getColumnIndex("name")),
                    cursor.cursor.getString(cursor.getColumnIndex("data")),
                    cursor.getDoubleOrNan("geofence_latitude"),
                    cursor.getDoubleOrNan("geofence_longitude"),
                    cursor.cursor.getInt(cursor.getColumnIndex("match_range")),
                    cursor.cursor.getString(cursor.getColumnIndex("region_type")),
                    cursor.cursor.getString(cursor.getColumnIndex("trigger")),
                    cursor.cursor.getInt(cursor.getColumnIndex("dwelling_minutes")),
                    cursor.cursor.getLong(cursor.getColumnIndex("date_sent")),
                    cursor.getLongOrMinusOne("date_opened")
            );
        }
    }

    /**
     * Unlike the list reads, this does not catch errors, so a query failure reaches the caller.
     * Because saves replace rows by match_id, normally at most one row matches, and the first one
     * is used.
     */
    public final Option<SentNotification> findByMatchId(String matchId) {
        SQLiteDatabase db = database.getDatabase();
        Cursor c = db.query(NOTIFICATION_SENT_TABLE_NAME, NOTIFICATION_COLUMNS, "match_id = ?", new String[]{matchId}, null, null, null);
        try {
            ArrayList<SentNotification> list = new RowCursor(NOTIFICATION_COLUMNS, c).toList(new SentNotificationDao.NotificationRowMapper());
            // None.NONE is shared by all element types, so it is cast through the raw Option
            // type.
            return list.isEmpty() ? (Option<SentNotification>) (Option) None.NONE : new Present<>(list.get(0));
        } finally {
            // Closes the cursor whether mapping succeeds or throws.
            c.close();
        }
    }

}

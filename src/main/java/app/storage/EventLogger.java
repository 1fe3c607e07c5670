package app.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.api.AppConfig;
import app.api.EventSink;
import app.device.IdGenerator;
import app.model.ContextualPage;
import app.model.PendingEvent;
import app.util.Option;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the plugin's analytics events in the events table until they are uploaded. A debug
 * context, when given, is stored with the event as its "plot_context" property.
 */
public final class EventLogger implements EventSink {
    public final DatabaseHelper dbHelper;
    public final AppConfig settings;
    public final IdGenerator idProvider;

    public EventLogger(DatabaseHelper dbHelper, AppConfig settings, IdGenerator idProvider) {
        this.dbHelper = dbHelper;
        this.settings = settings;
        this.idProvider = idProvider;
        dbHelper.migrations.add(new EventsMigration());
    }

    /** Creates the events table; older databases get it on upgrade. */
    public static final class EventsMigration implements Migration {
        public static final String CREATE = "CREATE TABLE IF NOT EXISTS events (id TEXT NOT NULL PRIMARY KEY, "
                + "type TEXT NOT NULL, time INTEGER NOT NULL, properties TEXT, session INTEGER NOT NULL DEFAULT 0)";

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion) {
            database.execSQL(CREATE);
        }
    }

    @Override
    public String generateId() {
        return idProvider.generateId();
    }

    @Override
    public void logEvent(Date time, String type, Map<String, String> properties) {
        insert(generateId(), type, time, properties, false);
    }

    @Override
    public void logEvent(String type, Date time, Map<String, String> properties, Option<ContextualPage> context) {
        log(type, time, properties, context);
    }

    @Override
    public void logEvent(String id, String type, Date time, Map<String, String> properties) {
        insert(id, type, time, properties, false);
    }

    @Override
    public void logSessionEvent(String type, Date time, Map<String, String> properties) {
        insert(generateId(), type, time, properties, true);
    }

    public void log(String type, Date time, Map<String, String> properties, Option<ContextualPage> context) {
        Map<String, String> values = new HashMap<>(properties);
        if (context.isPresent()) {
            values.put("plot_context", context.get().id.toString());
        }
        insert(generateId(), type, time, values, false);
    }

    public void insert(String id, String type, Date time, Map<String, String> properties, boolean session) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("type", type);
        values.put("time", time.getTime());
        values.put("properties", new JSONObject(properties).toString());
        values.put("session", session ? 1 : 0);
        dbHelper.getDatabase().insertWithOnConflict("events", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes events the server has accepted. */
    public void logEvents(Collection<PendingEvent> events) {
        SQLiteDatabase database = dbHelper.getDatabase();
        for (PendingEvent event : events) {
            database.delete("events", "id = ?", new String[]{event.id});
        }
    }

    @Override
    public Set<PendingEvent> getEvents() {
        Set<PendingEvent> events = new HashSet<>();
        Cursor cursor = dbHelper.getDatabase().query("events", new String[]{"id", "type", "time", "properties", "session"},
                null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                events.add(new PendingEvent(cursor.getString(0), cursor.getString(1), new Date(cursor.getLong(2)),
                        readProperties(cursor.getString(3)), cursor.getInt(4) != 0));
            }
        } finally {
            cursor.close();
        }
        return events;
    }

    public static Map<String, String> readProperties(String json) {
        Map<String, String> properties = new HashMap<>();
        if (json == null) {
            return properties;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                properties.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            // An unreadable row keeps no properties.
        }
        return properties;
    }
}

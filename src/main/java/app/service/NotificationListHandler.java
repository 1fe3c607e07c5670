/*
 * Serves five internal broadcast actions about notifications. Listing the nearest ones is
 * asynchronous: it asks for a location and leaves rendering and broadcasting to
 * NearbyNotificationsHandler. Listing sent notifications or sent geotriggers reads the matching
 * table in date_sent order on the calling thread and broadcasts the rows, falling back to an empty
 * list on error. The two clear actions delete every row of their table and broadcast nothing.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import app.BroadcastService;
import app.Callback;
import app.bridge.GeotriggerFactory;
import app.bridge.NotificationFactory;
import app.api.AppConfig;
import app.api.GeotriggerStore;
import app.api.NotificationStore;
import app.location.LocationCallback;
import app.model.ContextualPageUpdate;
import app.storage.NotificationDao;
import app.storage.RowCursor;
import app.storage.SentNotificationDao;
import app.util.Logger;
import app.util.Marker2;
import app.util.Marker3;
import app.util.None;
import app.util.Option;

public final class NotificationListHandler implements BroadcastService {
    public final Context context;
    /**
     * Queried by NearbyNotificationsHandler for the nearby entries to list.
     */
    public final NotificationDao preferenceReader;
    public final AppConfig database;
    public final Marker2 renderer;
    public final Marker3 geotriggerRenderer;
    /**
     * Expected to be a SentNotificationDao; handleIntent casts it for the sent-list and clear
     * actions.
     */
    public final NotificationStore store;
    /**
     * Used only to request a location for the nearest-notifications action.
     */
    public final LocationCallback requestQueue;
    /**
     * Read by NearbyNotificationsHandler for the ids excluded from each nearby query.
     */
    public final GeotriggerStore geotriggerStore;

    public NotificationListHandler(Context context,
                                   NotificationDao preferenceReader,
                                   AppConfig database,
                                   Marker2 renderer,
                                   Marker3 geotriggerRenderer,
                                   NotificationStore store,
                                   LocationCallback requestQueue,
                                   GeotriggerStore geotriggerStore) {
        this.context = context;
        this.preferenceReader = preferenceReader;
        this.database = database;
        this.renderer = renderer;
        this.geotriggerRenderer = geotriggerRenderer;
        this.store = store;
        this.requestQueue = requestQueue;
        this.geotriggerStore = geotriggerStore;
    }

    /**
     * Sends the list as the value extra of a broadcast limited to this app's package, so only this
     * app's own receivers get the response.
     */
    public final void broadcastList(ArrayList<? extends Parcelable> l, String actionString) {
        Intent intent = new Intent(actionString);
        intent.setPackage(this.context.getPackageName());
        intent.putParcelableArrayListExtra("value", l);
        this.context.sendBroadcast(intent);
    }

    // Geotrigger entries are rendered as geotriggers, all others as notifications.
    @SuppressWarnings("unchecked")
    public static void addNotifications(NotificationListHandler host, Collection source, Collection dest, int smallIconResId, int colorResId) {
        // Each entry is cast to ContextualPageUpdate, so any other type throws ClassCastException;
        // items are added to dest in source order, and both create calls get null as their second
        // argument.
        for (Object o : source) {
            ContextualPageUpdate p = (ContextualPageUpdate) o;
            Object item;
            if (p.isGeotrigger) {
                item = ((GeotriggerFactory) host.geotriggerRenderer).create(p, null);
            } else {
                item = ((NotificationFactory) host.renderer).create(p, null, smallIconResId, colorResId);
            }
            dest.add(item);
        }
    }

    @Override
    public final Collection<String> getActions() {
        return Arrays.asList(
                "com.plotprojects.internal.list_nearest_notifications",
                "com.plotprojects.internal.list_sent_notifications",
                "com.plotprojects.internal.list_sent_geotriggers",
                "com.plotprojects.internal.clear_sent_notifications",
                "com.plotprojects.internal.clear_sent_geotriggers");
    }

    @Override
    public final void handleIntent(Intent intent, Callback callback) {
        // Filled by whichever sent-list branch runs, just before its broadcast; the other actions
        // leave it unused.
        ArrayList list;
        String action = intent.getAction();
        // The response to this action is broadcast from NearbyNotificationsHandler when the
        // location callback fires, not from this method.
        if ("com.plotprojects.internal.list_nearest_notifications".equals(action)) {
            this.requestQueue.onLocation(new NearbyNotificationsHandler(this), (Option) None.NONE);
        } else if ("com.plotprojects.internal.list_sent_notifications".equals(action)) {
            SQLiteDatabase db = ((SentNotificationDao) this.store).database.getDatabase();

            // A query or mapping failure is logged and replaced by an empty list, so the requester
            // still gets a response broadcast.
            try {
                // Reads all NOTIFICATION_COLUMNS with no filter, ordered by date_sent ascending.
                Cursor cursor = db.query("notification_sent",
                        SentNotificationDao.NOTIFICATION_COLUMNS, (String)null, (String[])null, (String)null, (String)null, "date_sent");

                try {
                    RowCursor rowCursor = new RowCursor(SentNotificationDao.NOTIFICATION_COLUMNS, cursor);
                    list = rowCursor.toList(new SentNotificationDao.NotificationRowMapper());
                } finally {
                    // Closed in finally so the cursor is freed even if mapping a row fails.
                    cursor.close();
                }
            } catch (Exception e) {
                Logger.logError(this.context, "NotificationListHandler", "Failed to list sent notifications", e);
                list = new ArrayList(0);
            }

            broadcastList(list, "com.plotprojects.internal.list_sent_notifications_response");
        } else if ("com.plotprojects.internal.list_sent_geotriggers".equals(action)) {
            // Same flow as the notifications branch, but on geotrigger_sent with the geotrigger
            // columns and row mapper.
            SQLiteDatabase db1 = ((SentNotificationDao) this.store).database.getDatabase();

            try {
                Cursor cursor = db1.query("geotrigger_sent",
                        SentNotificationDao.GEOTRIGGER_COLUMNS, (String)null, (String[])null, (String)null, (String)null, "date_sent");

                try {
                    RowCursor rowCursor = new RowCursor(SentNotificationDao.GEOTRIGGER_COLUMNS, cursor);
                    list = rowCursor.toList(new SentNotificationDao.GeotriggerRowMapper());
                } finally {
                    cursor.close();
                }
            } catch (Exception e) {
                Logger.logError(this.context, "NotificationListHandler", "Failed to list sent geotriggers", e);
                list = new ArrayList(0);
            }

            broadcastList(list, "com.plotprojects.internal.list_sent_geotriggers_response");
        } else if ("com.plotprojects.internal.clear_sent_notifications".equals(action)) {
            ((SentNotificationDao) this.store).deleteAll("notification_sent");
        } else if ("com.plotprojects.internal.clear_sent_geotriggers".equals(action)) {
            ((SentNotificationDao) this.store).deleteAll("geotrigger_sent");
        }
    }
}

/*
 * Gathers the data for a geofence-matching status page and hands it to a listener that loads HTML.
 * It reads up to 20 notification_status rows not flagged as the latest match run, nearest first,
 * then looks up when each was last sent in notification_sent. With rows found, the listener gets
 * the records. With none, it gets one status message chosen from the debug, public key and
 * location-failure settings. Both cases also pass the last acquired location and four stored run
 * and update dates.
 */
package app.service;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.plotprojects.retail.android.SentNotification;

import app.bridge.HtmlLoader;
import app.config.UserSettings;
import app.model.MatchType;
import app.model.NotificationRecord;
import app.storage.NotificationStatusStore;
import app.storage.RowCursor;
import app.storage.SentNotificationDao;
import app.storage.SettingsStore;
import app.util.None;
import app.util.Option;
import app.util.Present;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MatchStatusTask implements Task {
    /**
     * Source of the three stores read here; its database, settings and stateStore fields are cast
     * to NotificationStatusStore, SentNotificationDao and SettingsStore, so other implementations
     * fail with ClassCastException.
     */
    public final GeofenceMatcher store;
    public final GeofenceMatcher.MatchListener callback;

    public MatchStatusTask(GeofenceMatcher store, GeofenceMatcher.MatchListener callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        SQLiteDatabase database = ((NotificationStatusStore) this.store.database).dbHelper.getDatabase();
        String[] args = new String[1];
        String limit = Integer.toString(20);
        Boolean defaultValue = false;
        args[0] = limit;
        // The limit of 20 is bound as a string argument; rows already marked as the latest match
        // run are excluded and the nearest come first.
        Cursor cursor = database.rawQuery("SELECT * FROM notification_status where is_latest_match_run = 0 order by distance  asc limit ?",
                args);
        Option matchedNotifications;
        try {
            List list = new ArrayList<>(20);
            while (cursor.moveToNext()) {
                list.add(NotificationStatusStore.fromCursor(cursor));
            }
            if (list.isEmpty()) {
                matchedNotifications = None.NONE;
            } else {
                matchedNotifications = new Present<>(list);
            }
        } finally {
            // Closing in finally releases the cursor even when fromCursor throws.
            cursor.close();
        }
        if (!matchedNotifications.isEmpty()) {
            // Fill in when each matched notification was last sent
            for (NotificationRecord record : (List<NotificationRecord>) matchedNotifications.get()) {
                GeofenceMatcher matcher = this.store;
                String campaignId = record.campaignId;
                String regionId = record.regionId;
                // At most one notification_sent row is read per record, matched on both region and
                // campaign.
                Cursor sentCursor = ((SentNotificationDao) matcher.settings).database.getDatabase()
                        .query("notification_sent", SentNotificationDao.NOTIFICATION_COLUMNS, "region_id = ? and campaign_id = ? ",
                        new String[]{regionId, campaignId}, null, null, null, "1");
                Option sentNotification;
                try {
                    ArrayList list = new RowCursor(SentNotificationDao.NOTIFICATION_COLUMNS, sentCursor)
                            .toList(new SentNotificationDao.NotificationRowMapper());
                    if (list.isEmpty()) {
                        sentNotification = None.NONE;
                    } else {
                        sentNotification = new Present<>(list.get(0));
                    }
                } finally {
                    sentCursor.close();
                }
                Option dateSent;
                if (sentNotification.isEmpty()) {
                    dateSent = None.NONE;
                } else {
                    long sentTime = ((SentNotification) sentNotification.get()).getDateSent();
                    dateSent = new Present<>(new Date(sentTime));
                }
                // A record that was never sent gets an empty dateSentText; otherwise the send time
                // in milliseconds is formatted with NotificationRecord.DATE_FORMAT.
                record.dateSentText = dateSent.isEmpty() ? "" : NotificationRecord.DATE_FORMAT.format((Date) dateSent.get());
            }
            GeofenceMatcher.MatchListener listener = this.callback;
            // Here the listener receives the record list still wrapped in its Option, while the
            // other branch passes a status string to a different UserSettings constructor.
            UserSettings userSettings = new UserSettings(matchedNotifications, ((SettingsStore) this.store.stateStore).getLastLocationAcquired(),
                    ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_PLOT_LAST_GEOFENCE_MATCH_RUN"),
                    ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_LAST_BEACON_MATCH_RUN"),
                    ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_LAST_FULL_DATA_UPDATE"),
                    ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_LAST_QUICK_DATA_UPDATE"));
            ((HtmlLoader) listener).loadHtml(userSettings);
            // Returning here leaves the status-message branch for the case where the query found
            // no rows.
            return;
        }
        // Checks run in order and the first hit wins: debug off (an unset debug flag counts as
        // on), no public key, failed location permission, failed location, else notifications not
        // loaded yet. For example, debug on, key set and only the location flag true gives
        // NO_LOCATION_DETERMINED.
        String status = !((Boolean) ((SettingsStore) this.store.stateStore).getDebugEnabled().getOrDefault(Boolean.valueOf(true))).booleanValue()
                ? MatchType.DEBUG_MODE_OFF.message
                : ((SettingsStore) this.store.stateStore).getPublicKey().isEmpty() ? MatchType.PUBLIC_TOKEN_NOT_SET.message
                : ((Boolean) ((SettingsStore) this.store.stateStore).getBooleanSetting("PLOT_MATCH_RUN_FAILED_DUE_TO_LOCATION_PERMISSION").getOrDefault(defaultValue))
                .booleanValue() ? MatchType.NO_LOCATION_PERMISSION.message
                : ((Boolean) ((SettingsStore) this.store.stateStore).getBooleanSetting("PLOT_MATCH_RUN_FAILED_DUE_TO_LOCATION").getOrDefault(defaultValue)).booleanValue()
                ? MatchType.NO_LOCATION_DETERMINED.message : MatchType.NOTIFICATIONS_NOT_LOADED_YET.message;
        GeofenceMatcher.MatchListener listener = this.callback;
        UserSettings userSettings = new UserSettings(status, ((SettingsStore) this.store.stateStore).getLastLocationAcquired(),
                ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_PLOT_LAST_GEOFENCE_MATCH_RUN"),
                ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_LAST_BEACON_MATCH_RUN"),
                ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_LAST_FULL_DATA_UPDATE"),
                ((SettingsStore) this.store.stateStore).getDateSetting("PLOT_LAST_QUICK_DATA_UPDATE"));
        ((HtmlLoader) listener).loadHtml(userSettings);
    }
}

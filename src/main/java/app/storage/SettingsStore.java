/*
 * Persists app configuration as string key/value rows in a settings table, with typed setters and
 * getters layered over putSetting, getSetting and removeSetting. Booleans are written as
 * "true"/"false", numbers as decimal text, dates in one fixed pattern, and composite values such
 * as locations or UUID sets as delimited strings that the matching getter splits and parses. Most
 * getters return an Option that is empty when no row exists for the key. Free-form name/value
 * pairs live separately in a properties table. The constructor queues a legacy-preferences step on
 * the helper's migrations list.
 */
package app.storage;


import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.device.PlotPreferences;
import app.util.None;
import app.util.Option;
import app.util.Present;
import app.api.AppConfig;
import app.api.ConfigProvider;
import app.model.GeoLocation;
import app.model.LatLng2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class SettingsStore implements AppConfig {
    /**
     * Shared by putDate and getDateSetting so stored dates parse back; pinned to Locale.US so
     * month abbreviations read the same on every device. The pattern keeps whole seconds only.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm:ss MMM d yyyy", Locale.US);
    public final DatabaseHelper helper;
    public final ConfigProvider config;

    public SettingsStore(DatabaseHelper helper, ConfigProvider config, Context context, String preferencesName) {
        this.helper = helper;
        this.config = config;
        helper.migrations.add(new LegacyPreferencesStep(this, context, preferencesName));
    }

    public final void setServiceEnabled(boolean serviceEnabled) {
        putSetting("PLOT_SERVICE_ENABLED", serviceEnabled ? "true" : "false");

        // The flag is mirrored into the shared preferences as well
        PlotPreferences plotPreferences = (PlotPreferences) config;
        SharedPreferences preferences = plotPreferences.getPreferences();
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putBoolean("PLOT_SERVICE_ENABLED", serviceEnabled).apply();
    }

    /**
     * The Boolean is unboxed by the conditional, so passing null throws NullPointerException
     * before anything is written.
     */
    public final void setBackgroundLocationEnabled(Boolean backgroundLocationEnabled) {
        putSetting("PLOT_BACKGROUND_LOCATION_ENABLED", backgroundLocationEnabled ? "true" : "false");
    }

    /**
     * Empty when the flag was never set, which lets callers tell an unset flag apart from false.
     */
    public final Option<Boolean> getServiceEnabled() {
        return getBooleanSetting("PLOT_SERVICE_ENABLED");
    }

    public final Option<Boolean> getBackgroundLocationEnabled() {
        return getBooleanSetting("PLOT_BACKGROUND_LOCATION_ENABLED");
    }

    public final Option<Boolean> getUseAwareness() {
        return getBooleanSetting("PLOT_USE_AWARENESS");
    }

    public final void setUseAwareness(boolean useAwareness) {
        putSetting("PLOT_USE_AWARENESS", useAwareness ? "true" : "false");
    }

    public final Option<String> getPublicKey() {
        return getSetting("PLOT_PUBLIC_KEY");
    }

    public final void setPublicKey(String publicKey) {
        putSetting("PLOT_PUBLIC_KEY", publicKey);
    }

    public final Option<String> getAdvertiserId() {
        return getSetting("PLOT_ADVERTISER_ID");
    }

    public final Option<Boolean> getAdvertiserOptOut() {
        return getBooleanSetting("PLOT_ADVERTISER_OPT_OUT");
    }

    public final void setAdvertiserOptOut(boolean optOut) {
        putSetting("PLOT_ADVERTISER_OPT_OUT", optOut ? "true" : "false");
    }

    public final void setAdvertiserId(String advertiserId) {
        putSetting("PLOT_ADVERTISER_ID", advertiserId);
    }

    public final Option<Boolean> getEmulatorTesting() {
        return getBooleanSetting("PLOT_EMULATOR_TESTING");
    }

    public final void setEmulatorTesting(boolean emulatorTesting) {
        putSetting("PLOT_EMULATOR_TESTING", emulatorTesting ? "true" : "false");
    }

    public final Option<Boolean> getDebugEnabled() {
        return getBooleanSetting("PLOT_DEBUG_ENABLED");
    }

    /**
     * An empty Option deletes the row, so getters later report no value rather than false.
     */
    public final void setStoreEvents(Option<Boolean> storeEvents) {
        if (storeEvents.isEmpty()) {
            removeSetting("PLOT_STORE_EVENTS");
        } else {
            putSetting("PLOT_STORE_EVENTS", storeEvents.get() ? "true" : "false");
        }
    }

    /**
     * An empty Option removes the key; a present version is stored as decimal text through putInt.
     */
    public final void setGooglePlayServicesVersion(Option<Integer> gmsVersion) {
        if (gmsVersion.isEmpty()) {
            removeSetting("PLOT_GOOGLE_PLAY_SERVICES_VERSION");
        } else {
            putInt("PLOT_GOOGLE_PLAY_SERVICES_VERSION", gmsVersion.get());
        }
    }

    public final void setDebugEnabled(boolean debugEnabled) {
        putSetting("PLOT_DEBUG_ENABLED", debugEnabled ? "true" : "false");
    }

    public final void setNotificationsForceUpdate(boolean notificationsForceUpdate) {
        putSetting("PLOT_NOTIFICATIONS_FORCE_UPDATE", notificationsForceUpdate ? "true" : "false");
    }

    public final Option<Integer> getSmallIcon() {
        return getIntSetting("PLOT_SMALL_ICON");
    }

    public final void setSmallIcon(int smallIcon) {
        putInt("PLOT_SMALL_ICON", smallIcon);
    }

    public final void setNotificationChannelName(String notificationChannelName) {
        // Null clears the key instead of storing it, so readers see the setting as absent.
        if (notificationChannelName == null) {
            removeSetting("PLOT_NOTIFICATION_CHANNEL_NAME");
        } else {
            putSetting("PLOT_NOTIFICATION_CHANNEL_NAME", notificationChannelName);
        }
    }

    public final Option<Integer> getMaxGeofencesMonitored() {
        return getIntSetting("PLOT_MAX_GEOFENCES_MONITORED");
    }

    public final void setMaxGeofencesMonitored(int maxGeofencesMonitored) {
        putInt("PLOT_MAX_GEOFENCES_MONITORED", maxGeofencesMonitored);
    }

    public final Option<GeoLocation> getLastLocationAcquired() {
        // Stored as latitude:longitude:accuracy, so "51.5:-0.12:20.0" yields latitude 51.5,
        // longitude -0.12 and accuracy 20.0; any parts after the third are ignored.
        String lastLocationAcquired = getSetting("PLOT_LAST_LOCATION_ACQUIRED").getOrDefault("");
        try {
            String[] parts = lastLocationAcquired.split(":");
            return new Present<GeoLocation>(new GeoLocation(Double.valueOf(parts[0]), Double.valueOf(parts[1]), Float.valueOf(parts[2])));
        } catch (Exception e) {
            return None.NONE;
        }
    }

    public final void setLastLocationAcquired(GeoLocation lastLocationAcquired) {
        // The field order must match the split in getLastLocationAcquired; Java's text form of a
        // number never contains a colon, so the three parts stay separable.
        putSetting("PLOT_LAST_LOCATION_ACQUIRED", lastLocationAcquired.latitude + ":" + lastLocationAcquired.longitude + ":" + lastLocationAcquired.accuracy);
    }

    public final void setSuspendInterval(Option<Integer> suspendInterval) {
        if (suspendInterval.isEmpty()) {
            removeSetting("PLOT_SUSPEND_INTERVAL");
        } else {
            putInt("PLOT_SUSPEND_INTERVAL", suspendInterval.get());
        }
    }

    /**
     * Builds a new map from every row of the properties table, empty when the table has none.
     * Column positions are looked up by name, and the cursor is closed in finally even if the
     * query or a read throws.
     */
    public final Map<String, String> getProperties() {
        Map<String, String> customProperties = new HashMap<String, String>();
        SQLiteDatabase db = this.helper.getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("properties", new String[] {"property", "value"}, null, null, null, null, null);
            while (cursor.moveToNext()) {
                customProperties.put(cursor.getString(cursor.getColumnIndex("property")), cursor.getString(cursor.getColumnIndex("value")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return customProperties;
    }

    public final void putProperty(String property, String value) {
        SQLiteDatabase db = this.helper.getDatabase();
        // An empty string deletes the property rather than storing it; null is not treated the
        // same way and goes to the replace branch.
        if ("".equals(value)) {
            db.delete("properties", "property = ?", new String[] {property});
        } else {
            ContentValues values = new ContentValues();
            values.put("property", property);
            values.put("value", value);
            // replace is SQLite's INSERT OR REPLACE: it overwrites an existing row only when the
            // new one collides on a unique or primary key, otherwise it adds a row.
            db.replace("properties", null, values);
        }
    }

    public final void setNotificationsLocation(LatLng2 latLng) {
        // Each coordinate is its own settings row; getNotificationsLocation returns a value only
        // when both exist.
        putDouble("PLOT_NOTIFICATIONS_LOCATION_LATITUDE", latLng.latitude);
        putDouble("PLOT_NOTIFICATIONS_LOCATION_LONGITUDE", latLng.longitude);
    }

    public final void setStickyNotificationText(String stickyNotificationText) {
        putSetting("PLOT_STICKY_NOTIFICATION_TEXT", stickyNotificationText);
    }

    public final void setShowStickyNotification(String showStickyNotification) {
        putSetting("PLOT_SHOW_STICKY_NOTIFICATION", showStickyNotification);
    }

    public final Option<LatLng2> getNotificationsLocation() {
        Option<Double> notificationLatitude = getDoubleSetting("PLOT_NOTIFICATIONS_LOCATION_LATITUDE");
        Option<Double> notificationLongitude = getDoubleSetting("PLOT_NOTIFICATIONS_LOCATION_LONGITUDE");
        // If only one of the two coordinates is stored, the result is empty, never a half-filled
        // location.
        if (notificationLatitude.isEmpty() || notificationLongitude.isEmpty()) {
            return None.NONE;
        } else {
            return new Present<LatLng2>(new LatLng2(notificationLatitude.get(), notificationLongitude.get()));
        }
    }

    public final void setAccentColor(int accentColor) {
        putInt("PLOT_ACCENT_COLOR", accentColor);
    }

    public final void setAddMainActivityToBackStack(boolean addMainActivityToBackStack) {
        putSetting("PLOT_ADD_MAIN_ACTIVITY_TO_BACK_STACK", addMainActivityToBackStack ? "true" : "false");
    }

    public final Set<String> getBeaconUuids() {
        Option<String> beaconUuids = getSetting("PLOT_BEACON_UUIDS");
        if (beaconUuids.isPresent()) {
            // Splits on commas without trimming, so "a, b" yields "a" and " b"; repeated entries
            // collapse into one set element.
            String[] uuids = beaconUuids.get().split(",");
            Set<String> beaconUuidSet = new HashSet<String>(uuids.length);
            for (String uuid : uuids) {
                beaconUuidSet.add(uuid);
            }
            return beaconUuidSet;
        } else {
            return Collections.emptySet();
        }
    }

    public final void setBeaconUuids(Set<String> beaconUuids) {
        // An empty set removes the key, so getBeaconUuids takes its empty-set branch instead of
        // splitting a stored value.
        if (beaconUuids.isEmpty()) {
            removeSetting("PLOT_BEACON_UUIDS");
        } else {
            StringBuilder sb = new StringBuilder();
            Iterator<String> iterator = beaconUuids.iterator();
            // Loops by size while advancing the iterator, adding a comma after every element but
            // the last; a set iterating as a, b, c is stored as "a,b,c". The order is whatever the
            // set's iterator yields.
            for (int i = 0, l = beaconUuids.size(); i < l; i += 1) {
                sb.append(iterator.next().toString());
                if (i < l - 1) {
                    sb.append(",");
                }
            }
            putSetting("PLOT_BEACON_UUIDS", sb.toString());
        }
    }

    public final void putDate(String key, Date value) {
        // Only whole seconds survive the format, so a date carrying 500 ms reads back from
        // getDateSetting 500 ms earlier.
        putSetting(key, DATE_FORMAT.format(value));
    }

    public final void putInt(String key, int value) {
        putSetting(key, String.valueOf(value));
    }

    public final void putLong(String key, long value) {
        putSetting(key, String.valueOf(value));
    }

    public final void putDouble(String key, double value) {
        putSetting(key, String.valueOf(value));
    }

    public final void putSetting(String key, String value) {
        // Every typed setter ends in this row write; a null value is stored as SQL NULL in the
        // row.
        SQLiteDatabase db = this.helper.getDatabase();
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        db.replace("settings", null, values);
    }

    public final void removeSetting(String key) {
        SQLiteDatabase db = this.helper.getDatabase();
        // Deleting a key that has no row changes nothing.
        db.delete("settings", "key = ?", new String[] {key});
    }

    public final Option<String> getSetting(String key) {
        SQLiteDatabase db = this.helper.getDatabase();
        Cursor cursor = null;
        try {
            cursor = db.query("settings", new String[] {"value"}, "key = ?", new String[] {key}, null, null, null);
            // Only the first matching row is read; the finally block closes the cursor even on the
            // early return.
            if (cursor.moveToFirst()) {
                return new Present<String>(cursor.getString(0));
            }
            return None.NONE;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public final Option<Long> getLongSetting(String key) {
        Option<String> setting = getSetting(key);
        if (setting.isEmpty()) {
            return None.NONE;
        } else {
            // Long.parseLong is not guarded, so a stored value that is not a whole number throws
            // NumberFormatException to the caller.
            return new Present<Long>(Long.parseLong(setting.get()));
        }
    }

    public final Option<Boolean> getBooleanSetting(String key) {
        Option<String> setting = getSetting(key);
        if (setting.isEmpty()) {
            return None.NONE;
        } else {
            // Only the exact text "true" reads as true; "TRUE", "1" or any other stored text reads
            // as false.
            return new Present<Boolean>("true".equals(setting.get()));
        }
    }

    public final Option<Integer> getIntSetting(String key) {
        Option<String> setting = getSetting(key);
        if (setting.isEmpty()) {
            return None.NONE;
        } else {
            // As with the long getter, non-integer text or a value beyond int range such as
            // "3000000000" throws NumberFormatException.
            return new Present<Integer>(Integer.parseInt(setting.get()));
        }
    }

    public final Option<Double> getDoubleSetting(String key) {
        Option<String> setting = getSetting(key);
        if (setting.isEmpty()) {
            return None.NONE;
        } else {
            return new Present<Double>(Double.parseDouble(setting.get()));
        }
    }

    public final Option<Date> getDateSetting(String key) {
        Option<String> dateSetting = getSetting(key);
        if (!dateSetting.isEmpty()) {
            // Unlike the number getters, a parse failure is caught here: the stack trace is
            // printed and the method falls through to return empty.
            try {
                return new Present<Date>(DATE_FORMAT.parse(dateSetting.get()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return None.NONE;
    }

    public final void removeBeaconNotificationVersion() {
        removeSetting("PLOT_BEACON_NOTIFICATION_VERSION");
    }

    public final Option<GeoLocation> getTestLocation() {
        Option<Double> latitude = getDoubleSetting("PLOT_TEST_LOCATION_LATITUDE");
        Option<Double> longitude = getDoubleSetting("PLOT_TEST_LOCATION_LONGITUDE");
        Option<Float> accuracy;
        // Accuracy is read as raw text and parsed as a float, matching how setTestLocation writes
        // it with String.valueOf.
        Option<String> optionalAccuracy = getSetting("PLOT_TEST_LOCATION_ACCURACY");
        if (optionalAccuracy.isEmpty()) {
            accuracy = None.NONE;
        } else {
            accuracy = new Present<Float>(Float.parseFloat(optionalAccuracy.get()));
        }
        // All three rows must exist for a result; a stored value that does not parse throws from
        // the parse calls above rather than yielding empty.
        if (latitude.isEmpty() || longitude.isEmpty() || accuracy.isEmpty()) {
            return None.NONE;
        } else {
            return new Present<GeoLocation>(new GeoLocation(latitude.get(), longitude.get(), accuracy.get()));
        }
    }

    public final void setTestLocation(GeoLocation testLocation) {
        putDouble("PLOT_TEST_LOCATION_LATITUDE", testLocation.latitude);
        putDouble("PLOT_TEST_LOCATION_LONGITUDE", testLocation.longitude);
        putSetting("PLOT_TEST_LOCATION_ACCURACY", String.valueOf(testLocation.accuracy));
    }

    public final void setTransitionRecognitionActivities(List<String> transitionRecognitionActivities) {
        StringBuilder sb = new StringBuilder();
        for (String transitionRecognitionActivity : transitionRecognitionActivities) {
            // Every activity, including the last, is followed by '&', so ["WALKING", "STILL"] is
            // stored as "WALKING&STILL&"; an empty list still writes a row rather than removing
            // the key.
            sb.append(transitionRecognitionActivity + "&");
        }
        putSetting("PLOT_TRANSITION_RECOGNITION_ACTIVITIES", sb.toString());
    }

    public final void setEnabledTransitionRecognition(boolean enabledTransitionRecognition) {
        putSetting("PLOT_ENABLED_TRANSITION_RECOGNITION", enabledTransitionRecognition ? "true" : "false");
    }

    public static void migrateLegacyPreferences(SettingsStore store, Context context, String preferencesName) {
        // Opens the legacy preferences under the given name; each key below is copied only when
        // present, so absent keys leave the settings table untouched.
        SharedPreferences sharedPreferences = context.getSharedPreferences(preferencesName, 4);
        if (sharedPreferences.contains("PLOT_DEVICE_ID")) {
            // The null default is never returned because contains was checked; a key holding a
            // non-string value would make getString throw ClassCastException.
            store.putSetting("PLOT_DEVICE_ID", sharedPreferences.getString("PLOT_DEVICE_ID", null));
        }
        if (sharedPreferences.contains("PLOT_PUBLIC_KEY")) {
            store.putSetting("PLOT_PUBLIC_KEY", sharedPreferences.getString("PLOT_PUBLIC_KEY", null));
        }
        if (sharedPreferences.contains("PLOT_NOTIFICATIONS_TIMESTAMP")) {
            // Long preferences are stored as decimal text through putLong, so getLongSetting can
            // parse them back.
            store.putLong("PLOT_NOTIFICATIONS_TIMESTAMP", sharedPreferences.getLong("PLOT_NOTIFICATIONS_TIMESTAMP", 0L));
        }
        if (sharedPreferences.contains("PLOT_LOCATION_TIMESTAMP")) {
            store.putLong("PLOT_LOCATION_TIMESTAMP", sharedPreferences.getLong("PLOT_LOCATION_TIMESTAMP", 0L));
        }
        if (sharedPreferences.contains("PLOT_LOCATION_SERVICES_ENABLED")) {
            // Booleans become the same "true"/"false" text the typed setters write, so
            // getBooleanSetting reads them unchanged.
            store.putSetting("PLOT_LOCATION_SERVICES_ENABLED", sharedPreferences.getBoolean("PLOT_LOCATION_SERVICES_ENABLED", false) ? "true" : "false");
        }
        if (sharedPreferences.contains("PLOT_APP_NAME")) {
            store.putSetting("PLOT_APP_NAME", sharedPreferences.getString("PLOT_APP_NAME", null));
        }
        if (sharedPreferences.contains("PLOT_APP_VERSION")) {
            store.putSetting("PLOT_APP_VERSION", sharedPreferences.getString("PLOT_APP_VERSION", null));
        }
        if (sharedPreferences.contains("PLOT_PLATFORM")) {
            store.putSetting("PLOT_PLATFORM", sharedPreferences.getString("PLOT_PLATFORM", null));
        }
        if (sharedPreferences.contains("PLOT_PLATFORM_VERSION")) {
            store.putSetting("PLOT_PLATFORM_VERSION", sharedPreferences.getString("PLOT_PLATFORM_VERSION", null));
        }
        if (sharedPreferences.contains("PLOT_HARDWARE_MANUFACTURER")) {
            store.putSetting("PLOT_HARDWARE_MANUFACTURER", sharedPreferences.getString("PLOT_HARDWARE_MANUFACTURER", null));
        }
        if (sharedPreferences.contains("PLOT_HARDWARE_MODEL")) {
            store.putSetting("PLOT_HARDWARE_MODEL", sharedPreferences.getString("PLOT_HARDWARE_MODEL", null));
        }
        if (sharedPreferences.contains("PLOT_PLOT_VERSION")) {
            store.putSetting("PLOT_PLOT_VERSION", sharedPreferences.getString("PLOT_PLOT_VERSION", null));
        }
        if (sharedPreferences.contains("PLOT_LAST_MATCH_TIMESTAMP")) {
            store.putLong("PLOT_LAST_MATCH_TIMESTAMP", sharedPreferences.getLong("PLOT_LAST_MATCH_TIMESTAMP", 0L));
        }
        if (sharedPreferences.contains("PLOT_EMULATOR_TESTING")) {
            store.putSetting("PLOT_EMULATOR_TESTING", sharedPreferences.getBoolean("PLOT_EMULATOR_TESTING", false) ? "true" : "false");
        }
        // The service flag is captured before the clear below wipes every legacy key; the false
        // default matters only when contains is false, and then the value is ignored.
        boolean serviceStatus = sharedPreferences.contains("PLOT_SERVICE_ENABLED");
        boolean serviceStatusDefaultValue = sharedPreferences.getBoolean("PLOT_SERVICE_ENABLED", false);
        // Clearing after the copies leaves no legacy keys behind; apply empties the in-memory
        // preferences at once.
        sharedPreferences.edit().clear().apply();
        if (serviceStatus) {
            // Goes through setServiceEnabled rather than putSetting so the flag is also written
            // into the preferences returned by the ConfigProvider.
            store.setServiceEnabled(serviceStatusDefaultValue);
        }
    }
}

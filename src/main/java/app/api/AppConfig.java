package app.api;

import app.model.GeoLocation;
import app.model.LatLng2;
import app.util.Option;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The plugin's persisted settings and flags, as the location components read and change them.
 */
public interface AppConfig {
    void setServiceEnabled(boolean serviceEnabled);

    void setBackgroundLocationEnabled(Boolean backgroundLocationEnabled);

    Option<Boolean> getServiceEnabled();

    Option<Boolean> getUseAwareness();

    void setUseAwareness(boolean useAwareness);

    Option<String> getPublicKey();

    void setPublicKey(String publicKey);

    Option<String> getAdvertiserId();

    Option<Boolean> getAdvertiserOptOut();

    void setAdvertiserOptOut(boolean optOut);

    void setAdvertiserId(String advertiserId);

    Option<Boolean> getEmulatorTesting();

    void setEmulatorTesting(boolean emulatorTesting);

    Option<Boolean> getDebugEnabled();

    void setGooglePlayServicesVersion(Option<Integer> gmsVersion);

    void setDebugEnabled(boolean debugEnabled);

    void setNotificationsForceUpdate(boolean notificationsForceUpdate);

    Option<Integer> getSmallIcon();

    void setSmallIcon(int smallIcon);

    void setNotificationChannelName(String notificationChannelName);

    void setMaxGeofencesMonitored(int maxGeofencesMonitored);

    void setLastLocationAcquired(GeoLocation lastLocationAcquired);

    Map<String, String> getProperties();

    void putProperty(String property, String value);

    void setStickyNotificationText(String stickyNotificationText);

    void setShowStickyNotification(String showStickyNotification);

    Option<LatLng2> getNotificationsLocation();

    void setAccentColor(int accentColor);

    void setAddMainActivityToBackStack(boolean addMainActivityToBackStack);

    void putDate(String key, Date value);

    void putSetting(String key, String value);

    Option<String> getSetting(String key);

    Option<Boolean> getBooleanSetting(String key);

    Option<Integer> getIntSetting(String key);

    void removeBeaconNotificationVersion();

    Option<GeoLocation> getTestLocation();

    void setTestLocation(GeoLocation testLocation);

    void setTransitionRecognitionActivities(List<String> transitionRecognitionActivities);

    void setEnabledTransitionRecognition(boolean enabledTransitionRecognition);

    void putInt(String key, int value);

    void putLong(String key, long value);

    Option<Long> getLongSetting(String key);

    void setBeaconUuids(Set<String> beaconUuids);

    void setSuspendInterval(Option<Integer> suspendInterval);

    void setStoreEvents(Option<Boolean> storeEvents);

    void removeSetting(String key);

    void setNotificationsLocation(LatLng2 latLng);
}

// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.PlotConfiguration
// (the SDK is not served); only the members this app calls.
package com.plotprojects.retail.android;

import java.util.ArrayList;

/** Settings of the location plugin, normally read from assets/plotconfig.json. */
public class PlotConfiguration {
    public String publicToken;
    public boolean debug;
    public boolean enableOnFirstRun = true;
    public Integer notificationSmallIcon;
    public Integer notificationAccentColor;
    public String defaultNotificationTitle;
    public String defaultNotificationMessage;
    public String notificationChannelName;
    public Integer maxGeofences;
    public boolean automaticallyAskLocationPermission = true;
    public int askPermissionAgainAfterDays = -1;
    public boolean emulatorTesting;
    public boolean enableCombinedMonitoring;
    /** The plugin matches in the background unless the app turns it off. */
    public boolean enableBackgroundLocation = true;
    public boolean fallback;
    public boolean addMainActivityToBackStack;
    /** When the sticky notification shows: "waitingForNetwork", as the plugin takes it when unset. */
    public String showOnGoingNotification = StickyNotificationValue.WAITING_FOR_NETWORK.getValue();
    public String onGoingNotificationText;
    public boolean enableTransitionRecognition;
    public ArrayList<String> transitionRecognitionActivities = new ArrayList<>();

    public PlotConfiguration() {
    }

    public PlotConfiguration(String publicToken) {
        this.publicToken = publicToken;
    }

    public String getPublicToken() {
        return publicToken;
    }

    public void setPublicToken(String publicToken) {
        this.publicToken = publicToken;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean getEnableOnFirstRun() {
        return enableOnFirstRun;
    }

    public String getNotificationChannelName() {
        return notificationChannelName;
    }

    public Integer getMaxGeofences() {
        return maxGeofences;
    }

    public boolean isAutomaticallyAskLocationPermission() {
        return automaticallyAskLocationPermission;
    }

    public int getAskPermissionAgainAfterDays() {
        return askPermissionAgainAfterDays;
    }

    public boolean isEmulatorTesting() {
        return emulatorTesting;
    }

    public boolean isEnableCombinedMonitoring() {
        return enableCombinedMonitoring;
    }

    public boolean isEnableBackgroundLocation() {
        return enableBackgroundLocation;
    }

    /** Whether the plain Android location fallback is asked for instead of Play services. */
    public boolean usingFallback() {
        return fallback;
    }

    public boolean isAddMainActivityToBackStack() {
        return addMainActivityToBackStack;
    }

    public String getShowOnGoingNotification() {
        return showOnGoingNotification;
    }

    public String getOnGoingNotificationText() {
        return onGoingNotificationText;
    }

    public boolean isEnableTransitionRecognition() {
        return enableTransitionRecognition;
    }

    public ArrayList<String> getTransitionRecognitionActivities() {
        return transitionRecognitionActivities;
    }
}

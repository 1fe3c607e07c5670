package app.api;

import com.plotprojects.retail.android.FilterableNotification;

import app.util.Option;

/**
 * Shows the plugin's notifications on the device.
 */
public interface NotificationWriter {
    void show(FilterableNotification notification, boolean isLandingPage, boolean isAppLink, Option<String> channelId);
}

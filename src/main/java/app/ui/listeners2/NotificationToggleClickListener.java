package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

public class NotificationToggleClickListener implements View.OnClickListener {
    public final OtherSettingsFragment fragment;

    public NotificationToggleClickListener(OtherSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Saves the inverse of the current push setting, then redraws the icon from what was
        // stored.
        boolean enabled = CommonFunctions.isPushNotificationsEnabled(fragment.context);
        CommonFunctions.saveSettingValue(fragment.context, "Pushnotifications", enabled ? "false" : "true");
        fragment.refreshNotificationToggle();
    }
}

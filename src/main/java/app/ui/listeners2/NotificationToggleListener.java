/*
 * Reads the current push notification state and saves the opposite as the Pushnotifications
 * setting, as the text "false" or "true". It then asks for the state again, instead of reusing the
 * flipped value, to choose the on or off toggle image.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

import app.util2.CommonFunctions;
import loyaltycommunication.lingerie.R;

/** Listener invoked on clicking push notification toggle button. */
public class NotificationToggleListener implements OnClickListener {
	
	public final AboutUsFragment toggleHolder;
	
	public NotificationToggleListener(final AboutUsFragment aboutUsFragment) {
		this.toggleHolder = aboutUsFragment;
	}
	
	@Override
	public void onClick(View v) {
		boolean notificationstatus = CommonFunctions.isPushNotificationsEnabled(toggleHolder.context);
		CommonFunctions.saveSettingValue(toggleHolder.context, "Pushnotifications",notificationstatus ? "false":"true");
		toggleHolder.notificationToggle.setImageResource(CommonFunctions.isPushNotificationsEnabled(toggleHolder.context) ?
				R.drawable.toggle_notification_on : R.drawable.toggle_notification_off);
	}
}

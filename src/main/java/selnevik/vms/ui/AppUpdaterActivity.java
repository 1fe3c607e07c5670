/*
 * Shows a prompt to update to a new version when the launching intent carries a "resultMetaData"
 * parcel, and otherwise closes at once. onCreate builds the dialog through DialogUtils and gives
 * its title, its message and its two buttons the update strings. It then hands each button a
 * listener that gets this activity and the dialog. After showing the dialog it stores "1" under
 * "setAppUpdateValue" in the key-value table.
 */
package selnevik.vms.ui;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import app.config2.AppConfig;
import app.database.DataStore;
import app.model.Request;
import app.ui.listeners.UpdateLaterClickListener;
import app.ui.listeners.UpdateNowClickListener;
import app.ui.listeners2.LaunchActivity;
import app.util2.DialogUtils;

import loyaltycommunication.lingerie.R;

/**
 * This class is used to update the application.
 */
public class AppUpdaterActivity extends LaunchActivity {

	/*
	 * (non-Javadoc)
	 * @see app.ui.listeners2.LaunchActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears the notification posted with id AppConfig.REQUEST_CODE_BASE before anything else,
		// even when the activity then closes for lack of metadata.
		mNotificationManager.cancel(AppConfig.REQUEST_CODE_BASE);
		
		// Expects the intent to carry extras, because getExtras() is dereferenced directly; the
		// null check below covers only a missing parcel.
		Request resultMetaData = getIntent().getExtras().getParcelable("resultMetaData");
		
		if (resultMetaData != null) {
		
			Dialog dialog = DialogUtils.createNewVersionDialog(this, false);
			
			TextView title = (TextView) dialog.findViewById(R.id.alert_title);
			title.setText(getString(R.string.appNewVersion));
			
			TextView message = (TextView) dialog.findViewById(R.id.new_version);
			message.setText(getString(R.string.appNewVersionMessage));
			
			((Button) dialog.findViewById(R.id.cancel_delete)).setText(getString(R.string.appNewVersionUpdateLater));
			((Button) dialog.findViewById(R.id.cancel_delete)).setOnClickListener(new UpdateLaterClickListener(this, dialog));
			
			((Button) dialog.findViewById(R.id.ok_delete)).setText(getString(R.string.appNewVersionUpdateNow));
			((Button) dialog.findViewById(R.id.ok_delete)).setOnClickListener(new UpdateNowClickListener(this, dialog));
			
			dialog.show();
			
			// Written right after show() returns, before the user taps either button, so the flag
			// is set whichever choice follows.
			DataStore.setValueIntoKeyValueTable(this, "setAppUpdateValue", "1");
			
		} else {
			finish();
		}
	}
	
}

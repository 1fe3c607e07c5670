/*
 * Handles a click in the app validation dialog: it dismisses the activity's alert dialog, then
 * saves account data, clears external app data and applies the validation state through ApiClient,
 * passing true.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;
import app.util2.StorageHelper;
import selnevik.vms.ui.teo.AppValidationActivity;

public class AppValidationClickListener implements View.OnClickListener {
	public final AppValidationActivity activity;
	
	public AppValidationClickListener(final AppValidationActivity validationActivity) {
		this.activity = validationActivity;
	}
	
	public void onClick(View v) {
		AppValidationActivity.getAlertDialog(this.activity).dismiss();
		StorageHelper.saveAccountData(this.activity, true);
		StorageHelper.clearExternalAppData();
		ApiClient.applyValidationState(this.activity.getApplicationContext(), true);
	}
}

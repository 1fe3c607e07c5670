/*
 * Holds an activity and a message that are fixed at construction. On each click the locale is
 * applied first, then the activity's terms dialog is dismissed, and last acceptTerms receives the
 * stored message with true.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

import app.util2.CommonFunctions;
import selnevik.vms.ui.teo.AppValidationActivity;

/** Listener that resets the locale, dismisses the terms dialog and accepts the terms. */
public class AppValidationOkListener implements OnClickListener {

	public final AppValidationActivity activity;

	public final String message;

	public AppValidationOkListener(final AppValidationActivity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		CommonFunctions.applyLocale(activity.getApplicationContext(), "");
		AppValidationActivity.getTermsDialog(activity).dismiss();
		activity.acceptTerms(message, true);
	}
}

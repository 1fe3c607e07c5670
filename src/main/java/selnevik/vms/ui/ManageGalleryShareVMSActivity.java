/*
 * Turns away content shared to the app. An ACTION_SEND intent gets one of two toasts, chosen by
 * VariantChecks.isLargeGroup(), and any other action gets no message. Every path finishes the
 * activity at once with no transition, so no screen is ever shown.
 */
package selnevik.vms.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import app.ui.listeners2.LaunchActivity;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class ManageGalleryShareVMSActivity extends LaunchActivity {

	private String logTag = ManageGalleryShareVMSActivity.class.getSimpleName();
	/*
	 * (non-Javadoc)
	 * @see app.ui.listeners2.LaunchActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String action = getIntent().getAction();
		// equalsIgnoreCase returns false for a null action, so an intent with no action takes the
		// else branch.
		if (Intent.ACTION_SEND.equalsIgnoreCase(action)) {
			
			if (!VariantChecks.isLargeGroup()) {
				DialogUtils.showToast(this, getString(R.string.loginmadatory6), Toast.LENGTH_SHORT);
				finish();
				overridePendingTransition(0, 0);
			} else {
				DialogUtils.showToast(this, getString(R.string.invalid_app), Toast.LENGTH_SHORT);
				finish();
				overridePendingTransition(0, 0);
			}
			
		} else {
			finish();
			overridePendingTransition(0, 0);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}

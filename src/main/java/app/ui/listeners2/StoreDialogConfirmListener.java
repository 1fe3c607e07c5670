package app.ui.listeners2;

import android.view.View;

/**
 * OK on the "no store chosen" dialog of ProfileFragment2: closes the dialog. The code holds no
 * default store to save with, so the profile stays unsaved until a store is chosen.
 */
public class StoreDialogConfirmListener implements View.OnClickListener {

	public final ProfileFragment2 fragment;

	public StoreDialogConfirmListener(ProfileFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.alertDialog.dismiss();
	}

}

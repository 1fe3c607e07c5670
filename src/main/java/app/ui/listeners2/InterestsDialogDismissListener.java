/*
 * On click, dismisses the profile fragment's interestsDialog; the field is read at click time, so
 * it must be set by then.
 */
package app.ui.listeners2;

import android.view.View;
import android.view.View.OnClickListener;

public class InterestsDialogDismissListener implements OnClickListener {

	public final ProfileFragment2 fragment;

	public InterestsDialogDismissListener(final ProfileFragment2 screen) {
		this.fragment = screen;
	}

	@Override
	public void onClick(View v) {
		this.fragment.interestsDialog.dismiss();
	}
}

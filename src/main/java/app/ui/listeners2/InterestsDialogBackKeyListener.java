/*
 * Back key dismisses the profile fragment's interestsDialog and returns true to consume the event.
 * Other keys return false, so the dialog handles them as usual.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.view.KeyEvent;

public class InterestsDialogBackKeyListener implements OnKeyListener {

	public final ProfileFragment2 fragment;

	public InterestsDialogBackKeyListener(final ProfileFragment2 screen) {
		this.fragment = screen;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.fragment.interestsDialog.dismiss();
			return true;
		}

		return false;
	}
}

/*
 * Key listener for the profile fragment's country picker dialog. The back key dismisses the dialog
 * and is consumed; any other key is left unhandled.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener implements DialogInterface.OnKeyListener {
	public final ProfileFragment2 owner;
	
	public DialogKeyListener(final ProfileFragment2 fragment) {
		this.owner = fragment;
	}
	
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// 4 is the back key
		if(keyCode == 4) {
			this.owner.countryPickerDialog.dismiss();
			return true;
		} else {
			return false;
		}
	}
}

/*
 * Dialog key listener that closes the owner fragment's list dialog when Back is pressed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class BackKeyListener3 implements DialogInterface.OnKeyListener {

	public final AboutUsFragment owner;

	public BackKeyListener3(AboutUsFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			AboutUsFragment.getListDialog(owner).dismiss();
			// Returning true consumes Back; every other key returns false and passes through.
			return true;
		}
		return false;
	}
}

/*
 * Dismisses the dialog when the back key arrives, and returns false for every key, so no key event
 * is reported as consumed.
 */
package app.ui.listeners2;

import android.content.DialogInterface;
import android.view.KeyEvent;

public class DialogKeyListener3 implements DialogInterface.OnKeyListener {

	public DialogKeyListener3(BarcodeFragment barcodeFragment) {



	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

		if(keyCode == KeyEvent.KEYCODE_BACK){

			dialog.dismiss();
			return false;

		}

		return false;
	}

}

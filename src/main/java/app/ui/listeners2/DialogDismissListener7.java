/*
 * Click listener that dismisses the alert dialog held by its ProfileFragment2 owner.
 */
package app.ui.listeners2;

import android.view.View;

public class DialogDismissListener7 implements View.OnClickListener {

	public final ProfileFragment2 dialog;

	public DialogDismissListener7(ProfileFragment2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.alertDialog.dismiss();
	}

}

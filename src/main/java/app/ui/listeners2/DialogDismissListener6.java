/*
 * Dismisses the dialog handed to the constructor each time the bound view is clicked.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public class DialogDismissListener6 implements OnClickListener {

	public final Dialog dialog;

	public DialogDismissListener6(LoyaltyCardDetailFragment msgModel, Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}

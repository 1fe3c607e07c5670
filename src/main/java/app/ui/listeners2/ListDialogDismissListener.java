/*
 * Keeps only the dialog given at construction and dismisses it whenever the bound view is clicked.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

public class ListDialogDismissListener implements OnClickListener {

	public final Dialog dialog;

	public ListDialogDismissListener(final ListScreen listScreen, final Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.dialog.dismiss();
	}
}

package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that only closes the dialog it was given at construction.
 */
public final class DismissClickListener implements View.OnClickListener {
	public final Dialog dialog;

	public DismissClickListener(Dialog dialog) {
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}

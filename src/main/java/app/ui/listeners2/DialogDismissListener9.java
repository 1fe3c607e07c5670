package app.ui.listeners2;

import android.view.View;

/**
 *
 * Click listener that simply dismisses the owner's dialog
 *
 */
public class DialogDismissListener9 implements View.OnClickListener {

	public final BeaconsFragment owner;

	public DialogDismissListener9(BeaconsFragment owner) {
		this.owner = owner;
	}

	/**
	 * The owner's dialog must already be set when the click arrives.
	 */
	public void onClick(View v) {
		owner.dialog.dismiss();
	}

}

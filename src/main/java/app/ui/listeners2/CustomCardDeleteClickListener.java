/*
 * Builds and shows a yes/no confirmation dialog for deleting a custom card, storing it in the
 * owning fragment's dialog field in place of any earlier one. The no button gets a
 * dismiss-and-finish listener and the yes button gets the delete listener.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public class CustomCardDeleteClickListener implements View.OnClickListener {
	public final CustomCardFragment owner;
	
	public CustomCardDeleteClickListener(final CustomCardFragment fragment) {
		this.owner = fragment;
	}
	
	public void onClick(View v) {
		// The earlier dialog is dismissed first; its returned value is stored briefly and then
		// overwritten by the new dialog.
		this.owner.dialog = DialogUtils.dismissDialog(this.owner.dialog);
		this.owner.dialog = DialogUtils.createTeoAlertDialog(this.owner.context);
		// A transparent window background lets the dialog layout's own shape show instead of the
		// default frame.
		this.owner.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		((TextView) this.owner.dialog.findViewById(R.id.alert_title)).setText(R.string.custom_card_delete);
		((Button) this.owner.dialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
		((Button) this.owner.dialog.findViewById(R.id.btn_no)).setText(R.string.no);
		((Button) this.owner.dialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissAndFinishClickListener(this.owner));
		((Button) this.owner.dialog.findViewById(R.id.btn_yes)).setOnClickListener(new DeleteLoyaltyCardClickListener(this.owner));
		this.owner.dialog.show();
	}
}

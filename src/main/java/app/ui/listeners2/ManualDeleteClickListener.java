/*
 * Shows a yes/no confirmation dialog for deleting campaigns by hand. Yes is handled by
 * ExpiredCampaignClickListener and No by DismissClickListener7. The dialog is kept in the owner's
 * dialog field, so those handlers and the next click can reach it.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public class ManualDeleteClickListener implements View.OnClickListener {
    public final AutoDeleteSettings owner;

    public ManualDeleteClickListener(AutoDeleteSettings autoDeleteSettings) {
        owner = autoDeleteSettings;
    }

    @Override
    public void onClick(View view) {
        AutoDeleteSettings owner = this.owner;
        // Any dialog already open is dismissed first, and the field takes the result, so two
        // confirmations are never shown together.
        owner.dialog = DialogUtils.dismissDialog(owner.dialog);
        owner.dialog = DialogUtils.createTeoAlertDialog(owner.context);
        // The window background is made transparent, so the custom dialog layout draws its own
        // edges.
        owner.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ((TextView) owner.dialog.findViewById(R.id.alert_title)).setText(R.string.manual_delete_confirm);
        ((Button) owner.dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ExpiredCampaignClickListener(owner));
        ((Button) owner.dialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissClickListener7(owner));
        owner.dialog.show();
    }
}

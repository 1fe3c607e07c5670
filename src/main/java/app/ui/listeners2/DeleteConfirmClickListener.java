/*
 * Builds and shows a yes/no confirmation dialog for deleting the campaign at one adapter position.
 * The title text depends on the activity's viewType, No gets a DismissClickListener5 and Yes gets
 * a DeleteCampaignClickListener2 with the same dialog and position. No deletion is started here,
 * only when Yes is pressed.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import loyaltycommunication.lingerie.R;

import app.util2.DialogUtils;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final CampaignDetailedListActivity.CampaignAdapter adapter;
    public final int position;

    public DeleteConfirmClickListener(CampaignDetailedListActivity.CampaignAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CampaignDetailedListActivity.CampaignAdapter adapter = this.adapter;
        int position = this.position;
        final Dialog dialog = DialogUtils.createTeoAlertDialog(adapter.activity);
        // Clears the default window background so that only the dialog layout's own content is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // View types 3, 6 and 7 each get their own confirmation wording, and any other viewType
        // falls back to the confirmartion_for_delete1 text.
        if (adapter.activity.viewType == 3) {
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete);
        } else if (adapter.activity.viewType == 6) {
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_survey);
        } else if (adapter.activity.viewType == 7) {
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_completed_survey);
        } else {
            ((TextView) dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete1);
        }
        ((Button) dialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
        ((Button) dialog.findViewById(R.id.btn_no)).setText(R.string.no);
        ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissClickListener5(adapter, dialog));
        ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new DeleteCampaignClickListener2(adapter, dialog, position));
        // Both buttons get their listeners before the dialog is shown, so no tap can reach a
        // button without one.
        dialog.show();
    }
}

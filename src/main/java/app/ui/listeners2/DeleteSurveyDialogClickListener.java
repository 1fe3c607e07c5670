/*
 * Reacts to a row action in the campaign list adapter, within the same scope as the delete dialog:
 * view 3 in every variant, and views 6 and 7 only when matchesGroupN holds. Store-details-only
 * adapters first get a yes/no dialog whose "yes" hands the position to
 * ConfirmDismissClickListener; other adapters call saveCampaign straight away, without asking.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.util2.ApiClient;
import app.util2.DialogUtils;
import app.util2.VariantChecks;

import loyaltycommunication.lingerie.R;

public class DeleteSurveyDialogClickListener implements View.OnClickListener {

    public final CampaignListFragment.CampaignAdapter holder;
    public final int position;

    public DeleteSurveyDialogClickListener(CampaignListFragment.CampaignAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Any other view, or view 6 or 7 outside the group N variant, returns below and the click
        // has no effect.
        if (this.holder.fragment.campaignView == 3) {
            // do nothing, pass through
        } else {
            if (VariantChecks.matchesGroupN()) {
                if (!(this.holder.fragment.campaignView == 7 || this.holder.fragment.campaignView == 6))
                    return;
            } else {
                return;
            }
        }

        if (this.holder.isStoreDetailsOnly()) {
            // The title of this dialog comes from ApiClient.getConfirmationText(2), whereas the
            // delete dialog uses index 0.
            final Dialog dialog = DialogUtils.createTeoAlertDialog(this.holder.fragment.context);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            ((TextView)dialog.findViewById(R.id.alert_title)).setText(ApiClient.getConfirmationText(2));
            ((Button)dialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
            ((Button)dialog.findViewById(R.id.btn_no)).setText(R.string.no);
            ((Button)dialog.findViewById(R.id.btn_no)).setOnClickListener(new DismissDialogClickListener(this.holder, dialog));
            ((Button)dialog.findViewById(R.id.btn_yes)).setOnClickListener(new ConfirmDismissClickListener(this.holder, dialog, this.position));
            dialog.show();
        } else
            this.holder.saveCampaign(this.position);
    }
}

/*
 * Builds and shows a yes/no confirmation dialog for deleting the campaign at a given list
 * position. The title depends on the fragment's campaignView, the build variant and whether the
 * adapter shows store details only. "No" closes the dialog through DialogDismissListener, and
 * "yes" passes the dialog and position to DeleteCampaignClickListener.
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

public class DeleteDialogClickListener implements View.OnClickListener {

    public final CampaignListFragment.CampaignAdapter holder;
    public final int position;

    public DeleteDialogClickListener(CampaignListFragment.CampaignAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Dialog dialog = DialogUtils.createTeoAlertDialog(this.holder.fragment.context);
        // A transparent window background leaves only the inflated layout visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


        // View 3 always gets the specific titles; survey views 6 and 7 only in this variant
        boolean additionalScopeTeo = (this.holder.fragment.campaignView == 3);
        // Views 6 and 7 take the specific-title path only when matchesGroupN is true; for example,
        // view 6 in another variant falls through to the generic confirmartion_for_delete1 title.
        if (!additionalScopeTeo && VariantChecks.matchesGroupN()) {
            boolean additionalScopeEcomm = this.holder.fragment.campaignView == 7 || this.holder.fragment.campaignView == 6 ;
            additionalScopeTeo = additionalScopeEcomm;
        }
        if (additionalScopeTeo) {
                // Store-details-only adapters take their title from
                // ApiClient.getConfirmationText(0) instead of a string resource, whatever the view
                // number.
                if (this.holder.isStoreDetailsOnly()){
                    ((TextView)dialog.findViewById(R.id.alert_title)).setText(ApiClient.getConfirmationText(0));
                }
                else {
                    if (this.holder.fragment.campaignView == 3) {
                        ((TextView)dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete);
                    } else if (this.holder.fragment.campaignView == 6) {
                        ((TextView)dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_survey);
                    } else if (this.holder.fragment.campaignView == 7) {
                        ((TextView)dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete_completed_survey);
                    }
                }
        } else {
            ((TextView)dialog.findViewById(R.id.alert_title)).setText(R.string.confirmartion_for_delete1);
        }
        ((Button)dialog.findViewById(R.id.btn_yes)).setText(R.string.yes);
        ((Button)dialog.findViewById(R.id.btn_no)).setText(R.string.no);
        ((Button)dialog.findViewById(R.id.btn_no)).setOnClickListener(new DialogDismissListener(this.holder, dialog));
        ((Button)dialog.findViewById(R.id.btn_yes)).setOnClickListener(new DeleteCampaignClickListener(this.holder, dialog, this.position));
        dialog.show();
    }
}

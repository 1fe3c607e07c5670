/*
 * Confirms a campaign save from a dialog. It dismisses the dialog, and in store-details-only mode
 * it first marks the store as followed, both locally and through ApiClient. It then saves the
 * campaign at the captured position.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.util2.ApiClient;

public class ConfirmDismissClickListener implements View.OnClickListener {
    public final CampaignListFragment.CampaignAdapter holder;
    public final Dialog confirmDialog;
    public final int position;

    public ConfirmDismissClickListener(CampaignListFragment.CampaignAdapter holder, Dialog saveForBackgroundDialog, int position) {
        this.holder = holder;
        this.confirmDialog = saveForBackgroundDialog;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        confirmDialog.dismiss();
        if(holder.isStoreDetailsOnly()){
            // The local following flag is set before the server update; saveCampaign below runs in
            // both branches.
            holder.fragment.storeFollowing = 1;
            ApiClient.updateStoreFollowing(holder.fragment.context, holder.fragment.storeId, true);
        }
        holder.saveCampaign(position);
    }
}

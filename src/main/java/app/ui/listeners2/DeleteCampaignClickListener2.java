package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.database.DataStore;
import app.util2.DialogUtils;
import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import loyaltycommunication.lingerie.R;

public class DeleteCampaignClickListener2 implements View.OnClickListener {
    public final CampaignDetailedListActivity.CampaignAdapter listAdapter;
    public final Dialog dialog;
    public final int position;

    public DeleteCampaignClickListener2(CampaignDetailedListActivity.CampaignAdapter ca, Dialog nr, int pos) {
        listAdapter = ca;
        dialog = nr;
        position = pos;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the delete runs. position indexes the items of the adapter's
        // currently visible campaigns, so it must still match that list at click time. The
        // campaign id found there is deleted for the activity's viewType.
        dialog.dismiss();

        DataStore.deleteCampaign(listAdapter.activity, listAdapter.activity.viewType, listAdapter.visibleCampaigns.items.get(position).campaignId);
        DialogUtils.showToastResourceShort(listAdapter.activity, R.string.campaign_deleted_successfully);
    }
}

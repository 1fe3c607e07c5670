/*
 * Click handler that reloads the campaign list by calling loadCampaigns(false) on the owning
 * campaign list activity.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

public class ListRefreshClickListener implements View.OnClickListener {
    public final CampaignDetailedListActivity activity;

    public ListRefreshClickListener(CampaignDetailedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCampaigns(false);
    }
}

/*
 * Reloads the campaign list of the owning CampaignListFragment on each click, calling
 * loadCampaigns with the flags true, false and true.
 */
package app.ui.listeners2;

import android.view.View;

public class ApplyFilterClickListener2 implements View.OnClickListener {

    public final CampaignListFragment owner;

    public ApplyFilterClickListener2(CampaignListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadCampaigns(true, false, true);
    }
}

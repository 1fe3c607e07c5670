/*
 * Click handler that asks the owning campaign screen for confirmation first when
 * `isStoreFollowingOnly()` is true, and otherwise saves the campaign straight away.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;

public class ActionClickListener2 implements View.OnClickListener {

    public final CampaignDetailFragment owner;

    public ActionClickListener2(CampaignDetailFragment campaignDetailFragment) {
        owner = campaignDetailFragment;
    }

    @Override
    public void onClick(View v) {
        // The check runs on every click, so a change in the owner's state between clicks decides
        // which branch the next click takes.
        if (owner.isStoreFollowingOnly())
            owner.showConfirmDialog(1, 2, ApiClient.getConfirmText(1));
        else
            owner.saveCampaign();
    }
}

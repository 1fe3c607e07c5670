/*
 * For store-following-only campaigns, shows the confirm dialog with arguments 1 and 0; for any
 * other campaign, asks the fragment to show its delete confirmation.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;

public class ToggleActionClickListener implements View.OnClickListener {

    public final CampaignDetailFragment fragment;

    public ToggleActionClickListener(CampaignDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.isStoreFollowingOnly()) {
            fragment.showConfirmDialog(1, 0, ApiClient.getConfirmStringRes(1));
        } else {
            fragment.showDeleteConfirmation();
        }
    }
}

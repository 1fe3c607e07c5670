/*
 * Routes a click on the campaign detail screen: store-following-only campaigns get a confirm
 * dialog with arguments 1 and 3, and all others are shared.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.ApiClient;

public class AltActionClickListener implements View.OnClickListener {

    public final CampaignDetailFragment screen;

    public AltActionClickListener(CampaignDetailFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        if (screen.isStoreFollowingOnly()) {
            screen.showConfirmDialog(1, 3, ApiClient.getConfirmStringRes(1));
        } else {
            screen.shareCampaign();
        }
    }
}

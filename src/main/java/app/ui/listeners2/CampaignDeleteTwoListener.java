/*
 * Stores 2 under the "campaigndelete" preference on click, then has the owning settings screen
 * refresh its delete options so the new choice shows.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

public class CampaignDeleteTwoListener implements View.OnClickListener {
    public final AutoDeleteSettings owner;

    public CampaignDeleteTwoListener(AutoDeleteSettings autoDeleteSettings) {
        this.owner = autoDeleteSettings;
    }

    @Override
    public void onClick(View v) {
        // The preference is written before the refresh, so the refreshed options read the new
        // value.
        CommonFunctions.putIntPref(owner.context, "campaigndelete", 2);
        this.owner.refreshDeleteOptions();
    }
}

/*
 * Stores 1 under the "campaigndelete" preference on click, then has the owning settings screen
 * refresh its delete options so the new choice shows.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

public class CampaignDeleteOneListener implements View.OnClickListener {
    public final AutoDeleteSettings owner;

    public CampaignDeleteOneListener(AutoDeleteSettings autoDeleteSettings) {
        this.owner = autoDeleteSettings;
    }

    @Override
    public void onClick(View v) {
        // The refresh on the next line has to follow this write, because it is what makes the
        // screen reflect the stored value.
        CommonFunctions.putIntPref(owner.context, "campaigndelete", 1);
        this.owner.refreshDeleteOptions();
    }
}

/*
 * Click handler that stores choice 1 under the whichautodelete preference, then asks the owning
 * settings screen to refresh its delete options so they show that choice.
 */
package app.ui.listeners2;

import android.view.View;

import app.util2.CommonFunctions;

public class AutoDeleteClickListener implements View.OnClickListener {


    public final AutoDeleteSettings owner;

    public AutoDeleteClickListener(AutoDeleteSettings campaignSettingsFragment) {
        this.owner = campaignSettingsFragment;
    }

    @Override
    public void onClick(View view) {
        CommonFunctions.putIntPref(owner.context, "whichautodelete", 1);
        owner.refreshDeleteOptions();
    }
}

/*
 * Handles the back action in the profile screen's dialog. It always closes the dialog first, then
 * checks three intent extras in turn. If any of them is true, the activity finishes with no
 * transition animation. If none is set, it sends the "filter.updateprofilefromhome" command
 * through the application context instead.
 */
package app.ui.listeners2;

import android.view.View;

import core.text.StringUtils;
import selnevik.vms.ui.teo.ProfileViewActivity;

public class ProfileBackClickListener implements View.OnClickListener {

    public final ProfileViewActivity activity;

    public ProfileBackClickListener(ProfileViewActivity profileViewActivity) {
        this.activity = profileViewActivity;
    }

    @Override
    public void onClick(View view) {
        ProfileViewActivity.getDialog(this.activity).dismiss();
        // Each extra defaults to false when absent, so an intent without any of them falls through
        // to the last branch.
        if (this.activity.getIntent().getBooleanExtra("profilefromhomesetting", false)) {
            this.activity.finish();
            // Passing 0 for both animations suppresses the finish transition.
            this.activity.overridePendingTransition(0, 0);
        } else if (this.activity.getIntent().getBooleanExtra("profilefromservicerequest", false)) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        } else if (this.activity.getIntent().getBooleanExtra("profilefromsettings", false)) {
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        } else {
            StringUtils.sendCommand("filter.updateprofilefromhome", this.activity.getApplicationContext());
        }
    }
}

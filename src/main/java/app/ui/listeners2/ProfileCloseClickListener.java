/*
 * On click, dismisses the dialog returned by ProfileViewActivity.getDialog, then asks the activity
 * to close its screen. That dialog must not be null, since it is dereferenced directly.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.ProfileViewActivity;

public class ProfileCloseClickListener implements View.OnClickListener {
    public final ProfileViewActivity activity;

    public ProfileCloseClickListener(ProfileViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ProfileViewActivity.getDialog(activity).dismiss();
        activity.closeScreen();
    }
}

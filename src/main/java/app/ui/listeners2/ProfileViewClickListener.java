/*
 * Click handler that asks the profile view activity to show its confirmation dialog.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.ProfileViewActivity;

public class ProfileViewClickListener implements View.OnClickListener {

    public final ProfileViewActivity activity;

    public ProfileViewClickListener(ProfileViewActivity profileViewActivity) {
        this.activity = profileViewActivity;
    }

    @Override
    public void onClick(View view) {
        activity.showConfirmDialog();
    }
}

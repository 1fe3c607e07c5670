/*
 * Only closes the dialog that ProfileViewActivity.getDialog returns for the given activity. The
 * activity itself stays open and its intent is not read.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.ProfileViewActivity;

public class ProfileDismissClickListener implements View.OnClickListener {

    public final ProfileViewActivity activity;

    public ProfileDismissClickListener(ProfileViewActivity profileViewActivity) {
        this.activity = profileViewActivity;
    }

    @Override
    public void onClick(View view) {
        ProfileViewActivity.getDialog(this.activity).dismiss();
    }
}

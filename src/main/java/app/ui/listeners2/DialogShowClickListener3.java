/*
 * Opens the profile fragment's interests dialog on click, unless one already exists and is
 * showing, so repeated taps do not stack dialogs.
 */
package app.ui.listeners2;

import android.view.View;

public class DialogShowClickListener3 implements View.OnClickListener {

    public final ProfileFragment2 owner;

    public DialogShowClickListener3(ProfileFragment2 fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.interestsDialog == null || !owner.interestsDialog.isShowing()) {
            owner.showInterestsDialog();
        }
    }
}

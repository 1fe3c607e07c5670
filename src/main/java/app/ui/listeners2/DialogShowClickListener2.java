/*
 * On click, opens the owner's interests dialog unless one already exists and is showing, so
 * repeated taps don't stack dialogs.
 */
package app.ui.listeners2;

import android.view.View;

public class DialogShowClickListener2 implements View.OnClickListener {
    public final ProfileFragment2 owner;

    public DialogShowClickListener2(ProfileFragment2 owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        if (owner.interestsDialog == null || !owner.interestsDialog.isShowing()) {
            this.owner.showInterestsDialog();
        }
    }
}

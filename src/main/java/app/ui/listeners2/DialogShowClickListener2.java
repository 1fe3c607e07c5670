package app.ui.listeners2;

import android.view.View;

public class DialogShowClickListener2 implements View.OnClickListener {
    public final DialogHolderFragment owner;

    public DialogShowClickListener2(DialogHolderFragment owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        // Opens the interests dialog only when none exists or it is hidden, so repeated taps do
        // not stack dialogs.
        if (DialogHolderFragment.getInterestsDialog(owner) == null || !DialogHolderFragment.getInterestsDialog(owner).isShowing()) {
            this.owner.showInterestsDialog();
        }
    }
}

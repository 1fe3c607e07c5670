/*
 * Click handler for a loyalty card dialog button that always closes the dialog; in mode 1 it sets
 * the fragment's state to 1, updates the card at the fragment's position through ApiClient, and
 * may go on to the membership application.
 */
package app.ui.listeners2;

import android.app.Dialog;
import android.view.View;

import app.util2.ApiClient;

public class ApplyDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final LoyaltyCardDetailFragment owner;
    public final int mode;
    public final int step;

    public ApplyDialogClickListener(LoyaltyCardDetailFragment owner, Dialog dialog, int mode, int step) {
        this.owner = owner;
        this.dialog = dialog;
        this.mode = mode;
        this.step = step;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (mode == 1) {
            owner.state = 1;
            ApiClient.updateLoyaltyCard(owner.context, owner.position, true);
            // Only step 4 goes on to applyMembership, which checks the member id and then submits
            // the sign-up.
            if (step == 4) {
                owner.applyMembership();
            }
        }
    }
}

/*
 * Closes the AddCustomLoyaltyCard confirmation dialog and then the screen itself when the confirm
 * button is clicked.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class CardConfirmClickListener implements View.OnClickListener {

    public final AddCustomLoyaltyCard activity;

    public CardConfirmClickListener(AddCustomLoyaltyCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed before closeScreen runs, so it is already gone whatever
        // closeScreen does.
        AddCustomLoyaltyCard.getConfirmDialog(this.activity).dismiss();

        this.activity.closeScreen();
    }
}

/*
 * Dismisses the AddCustomLoyaltyCard confirmation dialog on click and leaves the screen open,
 * unlike the confirm listener, which also closes it.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class CardDismissClickListener implements View.OnClickListener {

    public final AddCustomLoyaltyCard activity;

    public CardDismissClickListener(AddCustomLoyaltyCard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddCustomLoyaltyCard.getConfirmDialog(this.activity).dismiss();
    }
}

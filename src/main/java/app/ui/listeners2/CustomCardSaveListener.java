/*
 * Sends a click straight to AddCustomLoyaltyCard.confirmExit and does nothing else.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class CustomCardSaveListener
        implements View.OnClickListener {

    public final AddCustomLoyaltyCard card;

    public CustomCardSaveListener(AddCustomLoyaltyCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        card.confirmExit();
    }
}

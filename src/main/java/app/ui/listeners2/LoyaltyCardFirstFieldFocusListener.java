/*
 * Rewrites the store name field's text through the card screen's capitalizeFirst whenever the
 * field gains or loses focus; hasFocus is not checked, so both transitions apply it.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class LoyaltyCardFirstFieldFocusListener implements View.OnFocusChangeListener {
    public final AddCustomLoyaltyCard card;

    public LoyaltyCardFirstFieldFocusListener(AddCustomLoyaltyCard card) {
        this.card = card;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        card.storeNameInput.setText(card.capitalizeFirst(card.storeNameInput.getText().toString()));
    }
}

/*
 * Rewrites the card type field's text through the card screen's capitalizeFirst whenever the field
 * gains or loses focus; hasFocus is not checked, so both transitions apply it.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class LoyaltyCardThirdFieldFocusListener implements View.OnFocusChangeListener {
    public final AddCustomLoyaltyCard card;

    public LoyaltyCardThirdFieldFocusListener(AddCustomLoyaltyCard card) {
        this.card = card;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        card.cardTypeInput.setText(card.capitalizeFirst(card.cardTypeInput.getText().toString()));
    }
}

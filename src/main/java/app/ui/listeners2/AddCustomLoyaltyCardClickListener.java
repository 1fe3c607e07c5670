/*
 * Forwards every click on its view to the held AddCustomLoyaltyCard by calling showDatePicker with
 * true; it keeps no other state.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class AddCustomLoyaltyCardClickListener implements View.OnClickListener
{
    public final AddCustomLoyaltyCard card;

    public AddCustomLoyaltyCardClickListener(AddCustomLoyaltyCard card)
    {
        this.card = card;
    }

    @Override
    public void onClick(View v)
    {
        card.showDatePicker(true);
    }

}

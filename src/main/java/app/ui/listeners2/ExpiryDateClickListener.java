package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class ExpiryDateClickListener implements View.OnClickListener
{
    public final AddCustomLoyaltyCard card;

    public ExpiryDateClickListener(AddCustomLoyaltyCard card)
    {
        this.card = card;
    }

    @Override
    public void onClick(View v)
    {
        // Every click calls showDatePicker with false, for the expiry date.
        card.showDatePicker(false);
    }

}

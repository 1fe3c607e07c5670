/*
 * Click handler that asks the AddCustomLoyaltyCard it holds to show its picture options whenever
 * the view is tapped.
 */
package app.ui.listeners2;

import android.view.View;

import selnevik.vms.ui.teo.AddCustomLoyaltyCard;

public class AddLoyaltyCardClickListener implements View.OnClickListener {
    public final AddCustomLoyaltyCard card;

    public AddLoyaltyCardClickListener(AddCustomLoyaltyCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        card.showPictureOptions();
    }
}

/*
 * Reloads the owning loyalty-cards fragment's cards on each click by calling its loadCards with
 * true and false.
 */
package app.ui.listeners2;

import android.view.View;

public class ActionClickListener4 implements View.OnClickListener {

    public final LoyaltyCardsFragment2 owner;

    public ActionClickListener4(LoyaltyCardsFragment2 loyaltyCardsFragment) {
        this.owner = loyaltyCardsFragment;
    }

    @Override
    public void onClick(View v) {
        this.owner.loadCards(true, false);
    }
}

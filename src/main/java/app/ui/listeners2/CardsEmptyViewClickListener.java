package app.ui.listeners2;

import android.view.View;

public class CardsEmptyViewClickListener implements View.OnClickListener {
    public final LoyaltyCardsFragment fragment;

    public CardsEmptyViewClickListener(LoyaltyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty view requests the cards again with the progress dialog.
        this.fragment.requestCards(true, false);
    }
}

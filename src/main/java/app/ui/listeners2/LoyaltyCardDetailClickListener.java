/*
 * Opens the loyalty card detail screen for the ad unit bound to one card row, with no opening
 * animation, started from the cards fragment.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.AdUnit;
import selnevik.vms.ui.teo.LoyaltyCardDetailActivity;

public class LoyaltyCardDetailClickListener implements View.OnClickListener {
    public final LoyaltyCardsFragment.CardsAdapter adapter;
    public final AdUnit item;

    public LoyaltyCardDetailClickListener(LoyaltyCardsFragment.CardsAdapter adapter, AdUnit item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.adapter.fragment.activity, LoyaltyCardDetailActivity.class);
        // The detail screen opens without a
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Along with the card, this passes whether the list came from store details and which
        // store it belongs to, so the detail screen gets the same context as the list.
        intent.putExtra("fromstoredetails", this.adapter.fragment.fromStoreDetails);
        intent.putExtra("storeid", this.adapter.fragment.storeId);
        intent.putExtra("loyaltycardlistItem", this.item);
        this.adapter.fragment.startActivity(intent);
    }
}

/*
 * Opens the detail screen for one loyalty card when its row is tapped. The adapter gives access to
 * the owning fragment. The fragment's store context travels as extras with the card itself:
 * whether it was opened from store details, the store id and the follow status. The new screen
 * opens without a transition animation.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.AdUnit;

import selnevik.vms.ui.teo.LoyaltyCardMoreDetailActivity;

public class LoyaltyCardClickListener implements View.OnClickListener {
    public final AdUnit card;
    public final LoyaltyCardsFragment2.LoyaltyCardAdapter adapter;

    public LoyaltyCardClickListener(LoyaltyCardsFragment2.LoyaltyCardAdapter adapter, AdUnit card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Intent n = new Intent(adapter.fragment.context, LoyaltyCardMoreDetailActivity.class);
        n.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        n.putExtra("fromstoredetails", adapter.fragment.fromStoreDetails);
        n.putExtra("storeid", adapter.fragment.storeId);
        n.putExtra("isStoreFollowing", adapter.fragment.followStatus);
        n.putExtra("loyaltycardlistItem", card);
        adapter.fragment.startActivity(n);
    }
}

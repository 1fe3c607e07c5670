/*
 * Opens the detail screen for one membership card row. It puts the fragment's fromStoreDetails
 * flag, its store id and the card itself into the intent as extras. The activity is started from
 * the fragment with animation turned off.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.MembershipCard;
import selnevik.vms.ui.teo.MembershipCardDetailActivity;

public class MembershipCardClickListener implements View.OnClickListener {

    public final MembershipCardsFragment.MembershipCardAdapter cardAdapter;

    public final MembershipCard card;

    public MembershipCardClickListener(MembershipCardsFragment.MembershipCardAdapter cardAdapter, MembershipCard card) {
        this.cardAdapter = cardAdapter;
        this.card = card;
    }

    public void onClick(View view) {
        Intent detailIntent = new Intent(cardAdapter.fragment.context, MembershipCardDetailActivity.class);
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        detailIntent.putExtra("fromstoredetails", cardAdapter.fragment.fromStoreDetails);
        detailIntent.putExtra("storeid", cardAdapter.fragment.storeId);
        detailIntent.putExtra("membershipcardlistItem", card);

        cardAdapter.fragment.startActivity(detailIntent);
    }

}

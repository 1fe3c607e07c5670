/*
 * Opens the detailed view of one stamp card with no transition animation. The card and the list
 * fragment's store context go along as intent extras: whether it was opened from store details,
 * the store id and the store-following flag.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Report;
import app.ui.listeners2.StampCardsListFragment.StampCardsAdapter;
import selnevik.vms.ui.teo.StampCardDetailedViewActivity;

public class StampCardDetailClickListener implements View.OnClickListener {
	public final Report stampCard;
	public final StampCardsAdapter parent;
	
	public StampCardDetailClickListener(final StampCardsAdapter adapter, final Report card) {
		this.parent = adapter;
		this.stampCard = card;
	}
	
	public void onClick(View v) {
		Intent i = new Intent(this.parent.fragment.context, StampCardDetailedViewActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		i.putExtra("fromstoredetails", this.parent.fragment.fromStoreDetails);
		i.putExtra("storeid", this.parent.fragment.storeId);
		i.putExtra("isStoreFollowing", this.parent.fragment.storeFollowing);
		// The Report is passed in the intent, so it must match a putExtra overload, such as
		// Serializable or Parcelable.
		i.putExtra("stampcardlistItem", this.stampCard);
		this.parent.fragment.startActivity(i);
	}
}

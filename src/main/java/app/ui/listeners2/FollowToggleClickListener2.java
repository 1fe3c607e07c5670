/*
 * Toggles whether one centre in the filtered list is followed. The click reads the item's follow
 * state and swaps the icon. It writes the new state into the adapter's filtered list at the stored
 * position and sends it through ApiClient with that entry's id and code.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.ImageView;

import app.model.CentreItem;
import app.ui.listeners2.CentreListFragment.CentreListAdapter;
import app.util2.ApiClient;
import loyaltycommunication.lingerie.R;

public class FollowToggleClickListener2 implements View.OnClickListener {
	public final int position;
	public final CentreListAdapter holder;
	public final CentreItem item;
	
	public FollowToggleClickListener2(final CentreListAdapter adapter, final CentreItem centreItem, final int itemPosition) {
		this.holder = adapter;
		this.item = centreItem;
		this.position = itemPosition;
	}
	
	public void onClick(View v) {
		// Only a state of 0 (not followed) switches to following
		int stateCode = this.item.followState;
		boolean follow;
		// State 1 gives false, and so does any value other than 0 or 1; for example, 2 is sent as
		// an unfollow.
		if(stateCode == 1) {
			follow = false;
		} else {
			if(stateCode == 0) {
				follow = true;
			} else {
				follow = false;
			}
		}
		((ImageView) v).setImageResource(follow ? R.drawable.follow_icon : R.drawable.unfollow_icon);
		// Stored as 1 for follow and 0 for unfollow, the same codes the click reads.
		this.holder.filteredCentres.items.get(this.position).followState = follow ? 1 : 0;
		ApiClient.updateFollowStatus(
			this.holder.fragment.context,
			this.holder.filteredCentres.items.get(this.position).id,
			follow,
			this.holder.filteredCentres.items.get(this.position).code
		);
	}
}

/*
 * Click handler for one track row that deletes the track's bookmark from the data store and then
 * hides the clicked view.
 */
package app.ui.listeners2;

import android.view.View;

import app.database.DataStore;
import app.model.Track;

public class ActionClickListener3 implements View.OnClickListener {

	public final Track item;
	public final ListScreen.TrackAdapter holder;

	public ActionClickListener3(ListScreen.TrackAdapter holder, Track item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		DataStore.deleteBookmark(holder.listScreen.activityContext, item.trackId);
		// The view is hidden at once, without reloading the list.
		v.setVisibility(View.GONE);
	}
}

package app.ui.listeners2;

import android.view.View;

import app.database.DataStore;
import app.model.Track;

public class ItemSelectClickListener2 implements View.OnClickListener {
    public final ListScreen.TrackAdapter holder;
    public final Track item;

    public ItemSelectClickListener2(ListScreen.TrackAdapter offerHolder, Track track) {
        holder = offerHolder;
        item = track;
    }

    @Override
    public void onClick(View view) {
        // Sets the track's status to 3 in storage first, then removes the track from the adapter
        // and redraws the list so the screen matches storage.
        DataStore.setTrackStatus(holder.listScreen.activityContext, item.trackId, 3);

        holder.removeTrack(item);
        holder.listScreen.adapter.notifyDataSetChanged();
    }
}

/*
 * Adds the row's track to the stored playlist when its view is clicked, and reports the outcome in
 * a short toast.
 */
package app.ui.listeners2;

import android.view.View;

import app.database.DataStore;
import app.model.Track;
import app.util2.DialogUtils;
import loyaltycommunication.lingerie.R;

public class AddTrackClickListener2
        implements View.OnClickListener
{
    public final ListScreen.TrackAdapter adapter;
    public final Track track;

    public AddTrackClickListener2(ListScreen.TrackAdapter adapter, Track track)
    {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // addPlaylistTrack returns a boolean, so one click shows either the success message or,
        // when it returns false, the already-exists message.
        if (DataStore.addPlaylistTrack(adapter.listScreen.activityContext, track))
        {
            DialogUtils.showToastResourceShort(adapter.listScreen.activityContext, R.string.track_added_succesfully);
        }
        else
        {
            DialogUtils.showToastResourceShort(adapter.listScreen.activityContext, R.string.track_already_exists);
        }
    }
}

package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Track;
import app.util2.AppUtils;

public class TrackClickListener implements View.OnClickListener {
    public final ListScreen.TrackAdapter adapter;
    public final Track track;

    public TrackClickListener(ListScreen.TrackAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        // Asks for playback of the tapped track the same way the screen does for playtrackData;
        // the player screen handles "filter.playaudioselected".
        Intent intent = new Intent("filter.playaudioselected");
        intent.putExtra("trackData", track);
        AppUtils.sendLocalBroadcast(this.adapter.listScreen.activityContext, intent);
    }
}

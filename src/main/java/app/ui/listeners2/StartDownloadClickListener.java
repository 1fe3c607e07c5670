/*
 * Requests a track download by sending a local broadcast with the action "filter.startdownload"
 * and the track under "trackData". The click does no downloading itself, so a receiver registered
 * for that action does the work.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Track;
import app.util2.AppUtils;

public class StartDownloadClickListener implements View.OnClickListener {
    public final ListScreen.TrackAdapter adapter;
    public final Track track;

    public StartDownloadClickListener(ListScreen.TrackAdapter adapter, Track track) {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        Intent downloadIntent = new Intent("filter.startdownload");
        downloadIntent.putExtra("trackData", track);
        AppUtils.sendLocalBroadcast(this.adapter.listScreen.activityContext, downloadIntent);
    }
}

/*
 * Requests a download of the row's track by sending a local filter.startdownload broadcast that
 * carries the track under the trackData extra.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Track;
import app.util2.AppUtils;

public class StartDownloadClickListener2
        implements View.OnClickListener
{
    public final ListScreen.TrackAdapter adapter;
    public final Track track;

    public StartDownloadClickListener2(ListScreen.TrackAdapter adapter, Track track)
    {
        this.adapter = adapter;
        this.track = track;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent("filter.startdownload");
        intent.putExtra("trackData", track);
        AppUtils.sendLocalBroadcast(adapter.listScreen.activityContext, intent);
    }
}

/*
 * Opens the track player for the clicked track. The Track goes in as the "playtrackData" extra and
 * 26 as "whichViewforstore", and the activity starts without a transition animation.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.view.View;

import app.model.Track;
import selnevik.vms.ui.teo.MusicTrackPlayActivity;

public class OpenTrackClickListener implements View.OnClickListener {
    public final MusicHomeFragment.PlaylistAdapter holder;
    public final Track item;

    public OpenTrackClickListener(MusicHomeFragment.PlaylistAdapter trackHolder, Track track) {
        holder = trackHolder;
        item = track;
    }

    @Override
    public void onClick(View view) {

        // Started from the music fragment's context, which must be non-null when the click
        // happens.
        Intent playtrackintent = new Intent(holder.musicFragment.context, MusicTrackPlayActivity.class);
        playtrackintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        playtrackintent.putExtra("playtrackData", item);
        playtrackintent.putExtra("whichViewforstore", 26);
        holder.musicFragment.context.startActivity(playtrackintent);

    }
}

/*
 * Reloads the playlist tracks through the music fragment on click, with all three
 * loadPlaylistTracks flags set to false.
 */
package app.ui.listeners2;

import android.view.View;

public class ClearFilterClickListener implements View.OnClickListener {
    public final MusicHomeFragment panel;

    public ClearFilterClickListener(MusicHomeFragment panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        this.panel.loadPlaylistTracks(false, false, false);
    }
}

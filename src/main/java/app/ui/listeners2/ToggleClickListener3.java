/*
 * On click, asks the music videos fragment to fetch its videos again, passing true and then false
 * as its two flags.
 */
package app.ui.listeners2;

import android.view.View;

public class ToggleClickListener3 implements View.OnClickListener {
    public final MusicVideosFragment controller;

    public ToggleClickListener3(MusicVideosFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.fetchVideos(true, false);
    }
}

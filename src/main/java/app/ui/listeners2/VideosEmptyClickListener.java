package app.ui.listeners2;

import android.view.View;

public class VideosEmptyClickListener implements View.OnClickListener {
    public final MusicHomeFragment fragment;

    public VideosEmptyClickListener(MusicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty videos view reloads them with the progress dialog.
        this.fragment.loadVideos(true, false);
    }
}

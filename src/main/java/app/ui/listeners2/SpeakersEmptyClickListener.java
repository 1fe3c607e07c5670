package app.ui.listeners2;

import android.view.View;

public class SpeakersEmptyClickListener implements View.OnClickListener {
    public final MusicHomeFragment fragment;

    public SpeakersEmptyClickListener(MusicHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A tap on the empty speakers view reloads them with the progress dialog.
        this.fragment.loadSpeakers(true, false);
    }
}

package app.ui.listeners2;

import app.log.Logger;
import app.refresh.header.HeaderView;

public class LastItemListener2 implements HeaderView.ListEndListener {

    public final MusicVideosFragment host;


    public LastItemListener2(MusicVideosFragment videosFragment) {
        this.host = videosFragment;
    }

    /**
     * Reaching the list end only writes a log line here; nothing is loaded or changed.
     */
    @Override
    public void onLastItemReached() {
        Logger.logToMainFile(MusicVideosFragment.getLogTag(host), "Reached Last item in listview");
    }
}

/*
 * Pull-to-refresh callback that only logs, under the music videos fragment's tag, when the last
 * list item becomes visible. It loads nothing more.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LastItemListener2 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final MusicVideosFragment host;


    public LastItemListener2(MusicVideosFragment videosFragment) {
        this.host = videosFragment;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(MusicVideosFragment.getLogTag(host), "Reached Last item in listview");
    }
}

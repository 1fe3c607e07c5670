/*
 * Handles a pull-to-refresh on the music videos list. It stamps the refresh header with the
 * current time and asks the fragment to fetch videos again with false and true.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

public class PullRefreshListener4 implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
    public final MusicVideosFragment owner;

    public PullRefreshListener4(MusicVideosFragment musicVideosFragment) {
        this.owner = musicVideosFragment;
    }

    @Override
    public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> pullToRefreshBase) {
        // The last-updated label is set to the time of this pull, formatted by DateUtils with the
        // owner's context.
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(DateUtils.formatDateTime(owner.context, System.currentTimeMillis(), 524305));
        // The label is updated first, so it shows while the fetch runs.
        owner.fetchVideos(false, true);
    }
}

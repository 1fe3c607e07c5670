/*
 * Reacts to the pull-to-refresh list showing its last item by writing one log line under the
 * history fragment's tag. It loads nothing more.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListEndListener3 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final HistoryListFragment host;

    public ListEndListener3(HistoryListFragment historyListFragment) {
        this.host = historyListFragment;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(HistoryListFragment.getLogTag(this.host), "Reached Last item in listview");
    }
}

/*
 * Scroll listener for the stamp card list that only writes a log line, under the fragment's tag,
 * when the last row becomes visible.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LastItemReachedListener2 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final StampCardsListFragment owner;

    public LastItemReachedListener2(StampCardsListFragment stampCardsListFragment) {
        owner = stampCardsListFragment;
    }

    @Override
    public void onLastItemVisible() {
        // No further items are loaded here; reaching the end is only recorded.
        Logger.logToMainFile(StampCardsListFragment.getTag(owner), "Reached Last item in listview");
    }
}

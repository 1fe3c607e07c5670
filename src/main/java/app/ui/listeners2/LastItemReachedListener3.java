/*
 * Scroll listener for the centre list that only writes a log line, under the fragment's tag, when
 * the last row becomes visible.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LastItemReachedListener3 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final CentreListFragment owner;

    public LastItemReachedListener3(CentreListFragment centreListFragment) {
        owner = centreListFragment;
    }

    @Override
    public void onLastItemVisible() {
        // Nothing is fetched here; reaching the end of the list is only logged.
        Logger.logToMainFile(CentreListFragment.getTag(owner), "Reached Last item in listview");
    }
}

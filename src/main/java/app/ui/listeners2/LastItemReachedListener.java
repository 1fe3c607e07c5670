/*
 * Writes a line to the main log file, under the store fragment's tag, each time the list's last
 * item becomes visible; no further items are loaded here.
 */
package app.ui.listeners2;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import app.log.Logger;

public class LastItemReachedListener implements PullToRefreshBase.OnLastItemVisibleListener {

    public final StoreListFragment host;

    public LastItemReachedListener(StoreListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(StoreListFragment.getTag(host), "Reached Last item in listview");
    }
}

/*
 * Handles a pull-to-refresh gesture on the store list. It stamps the refresh header with the
 * current date and time, then asks the fragment to reload its stores.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final StoreListFragment host;

    public PullToRefreshListener(StoreListFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The date and time are abbreviated and formatted through the host context, and become the
        // header's last-updated label.
        String label = DateUtils.formatDateTime(host.context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        host.loadStores(false, true);
    }
}

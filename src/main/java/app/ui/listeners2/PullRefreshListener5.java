/*
 * Handles a pull-to-refresh on the service list. It stamps the refresh header with the current
 * date and time, then asks the service fragment to fetch its items again.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener5 implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final ServiceListFragment host;

    public PullRefreshListener5(ServiceListFragment serviceListFragment) {
        this.host = serviceListFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Formats the current time with abbreviated date and time, using the fragment's context
        // for locale settings.
        String lastUpdated = DateUtils.formatDateTime(this.host.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        pullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdated);
        // The label is set before the fetch starts, so the header shows the new time while
        // loading.
        this.host.fetchItems(false, true);
    }
}

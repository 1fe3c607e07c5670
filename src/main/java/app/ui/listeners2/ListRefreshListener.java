/*
 * Handles a pull-to-refresh gesture on the history list by stamping the pull header with the
 * current date and time, then asking the history fragment to fetch its entries again.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final HistoryListFragment listFragment;

    public ListRefreshListener(HistoryListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listViewHeaderView) {
        // Update the LastUpdatedLabel
        String label = DateUtils.formatDateTime(listFragment.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The label is set before the fetch starts, so it shows when this refresh began, with date
        // and time in abbreviated form.
        listViewHeaderView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Do work to refresh the list here.
        listFragment.fetchHistory(false, true);
    }
}

/*
 * Handles a pull-to-refresh on the speakers list: it stamps the header's last-updated label with
 * the current date and time, then asks the fragment to fetch speakers again.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final SpeakersListFragment owner;

    public ListRefreshListener2(SpeakersListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> listHeaderView) {
        // FORMAT_ABBREV_ALL shortens month and weekday names, and the fragment's context supplies
        // the locale.
        String label = DateUtils.formatDateTime(this.owner.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        listHeaderView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        this.owner.fetchSpeakers(false, true);
    }
}

/*
 * Pull-to-refresh handler for the membership cards list that stamps the header with the current
 * time and asks the fragment to load again.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener2 implements PullToRefreshBase.OnRefreshListener<ListView> {

    public final MembershipCardsFragment owner;

    public PullRefreshListener2(MembershipCardsFragment membershipCardsFragment) {
        owner = membershipCardsFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> headerView) {
        // The label is the current date and time, abbreviated and in the device's format.
        String label = DateUtils.formatDateTime(owner.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        headerView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The flags are (false, true), in the same pattern as the centre list pull refresh.
        owner.showLoading(false, true);
    }
}

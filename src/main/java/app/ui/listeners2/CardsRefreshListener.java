package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CardsRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final LoyaltyCardsFragment fragment;

    public CardsRefreshListener(LoyaltyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Puts the current time in the pull-to-refresh header, then reloads without the progress
        // dialog, marked as a pull.
        String label = DateUtils.formatDateTime(fragment.activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        fragment.requestCards(false, true);
    }
}

package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener3 implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final LoyaltyCardsFragment2 fragment;

    public PullRefreshListener3(LoyaltyCardsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Stamps the pull-to-refresh header with the current time before starting the reload, so
        // the label shows when this refresh began.
        String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 0x80011);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Reloads the cards through the fragment. The two flags are passed as false and true.
        fragment.loadCards(false, true);
    }
}

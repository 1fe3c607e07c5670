package app.ui.listeners2;

import app.log.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CardsLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    public final LoyaltyCardsFragment fragment;

    public CardsLastItemListener(LoyaltyCardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        // Reaching the end of the list only writes a log line. No further page is loaded here.
        Logger.logToMainFile(fragment.tag, "Reached Last item in listview");
    }
}

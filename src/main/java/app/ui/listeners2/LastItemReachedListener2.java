package app.ui.listeners2;

import app.log.Logger;
import app.refresh.header.HeaderView;

public class LastItemReachedListener2 implements HeaderView.ListEndListener {

    public final StampCardsListFragment owner;

    public LastItemReachedListener2(StampCardsListFragment stampCardsListFragment) {
        owner = stampCardsListFragment;
    }

    @Override
    public void onLastItemVisible() {
        // Only logs that the end of the list was reached. No further page is loaded.
        Logger.logToMainFile(StampCardsListFragment.getTag(owner), "Reached Last item in listview");
    }
}

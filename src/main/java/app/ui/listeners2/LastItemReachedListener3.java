package app.ui.listeners2;

import app.log.Logger;
import app.refresh.header.HeaderView;

public class LastItemReachedListener3 implements HeaderView.ListEndListener {

    public final CentreListFragment owner;

    public LastItemReachedListener3(CentreListFragment centreListFragment) {
        owner = centreListFragment;
    }

    @Override
    public void onLastItemVisible() {
        // Only logs reaching the end of the centre list. Nothing more is loaded.
        Logger.logToMainFile(CentreListFragment.getTag(owner), "Reached Last item in listview");
    }
}

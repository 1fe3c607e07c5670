/*
 * Only logs, through the cards fragment's log tag, when the last list item scrolls into view. No
 * further loading is triggered.
 */
package app.ui.listeners2;

import app.log.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListEndListener2 implements PullToRefreshBase.OnLastItemVisibleListener {
    public final LoyaltyCardsFragment2 fragment;

    public ListEndListener2(LoyaltyCardsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(LoyaltyCardsFragment2.getLogTag(fragment), "Reached Last item in listview");
    }
}

/*
 * Scroll listener for the membership card list that only writes a log line, under the fragment's
 * log tag, when the last row becomes visible.
 */
package app.ui.listeners2;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class LastItemReachedListener4 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final MembershipCardsFragment owner;

    public LastItemReachedListener4(MembershipCardsFragment membershipCardsFragment) {
        owner = membershipCardsFragment;
    }

    @Override
    public void onLastItemVisible() {
        // The tag comes from the fragment's static `getLogTag`, and nothing is fetched here.
        Logger.logToMainFile(MembershipCardsFragment.getLogTag(owner), "Reached Last item in listview");
    }
}

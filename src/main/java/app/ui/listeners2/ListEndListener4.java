/*
 * Writes a log line under the SpeakersListFragment's logTag each time the last list item becomes
 * visible; it triggers no loading.
 */
package app.ui.listeners2;

import app.log.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListEndListener4 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final SpeakersListFragment owner;

    public ListEndListener4(SpeakersListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(this.owner.logTag, "Reached Last item in listview");
    }
}

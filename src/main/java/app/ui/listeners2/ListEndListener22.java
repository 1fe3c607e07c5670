/*
 * Writes a line to the main log under the RepairOrderListFragment tag when the pull-to-refresh
 * list scrolls to its last item; no further data is loaded.
 */
package app.ui.listeners2;

import app.log.Logger;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListEndListener22 implements PullToRefreshBase.OnLastItemVisibleListener {

    public final RepairOrderListFragment owner;

    public ListEndListener22(RepairOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(RepairOrderListFragment.getTag(this.owner), "Reached Last item in listview");
    }
}

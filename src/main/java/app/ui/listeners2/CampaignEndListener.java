/*
 * Pull-to-refresh callback for the campaign list, run when the last list item comes into view; it
 * only writes a log line under the activity's tag and loads nothing more.
 */
package app.ui.listeners2;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import app.log.Logger;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class CampaignEndListener implements PullToRefreshBase.OnLastItemVisibleListener {
    public final CampaignDetailedListActivity activity;

    public CampaignEndListener(CampaignDetailedListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        Logger.logToMainFile(activity.tag, "Reached Last item in listview");
    }
}

package app.ui.listeners2;

import selnevik.vms.ui.teo.CampaignDetailedListActivity;

import app.log.Logger;
import app.refresh.header.HeaderView;

public class CampaignEndListener implements HeaderView.ListEndListener {
    public final CampaignDetailedListActivity activity;

    public CampaignEndListener(CampaignDetailedListActivity activity) {
        this.activity = activity;
    }

    /**
     * Only logs; nothing further is loaded when the end is reached.
     */
    @Override
    public void onReachedEnd() {
        Logger.logToMainFile(CampaignDetailedListActivity.getTag(activity), "Reached Last item in listview");
    }
}

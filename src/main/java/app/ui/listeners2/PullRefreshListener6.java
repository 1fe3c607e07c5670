/*
 * Handles pull-to-refresh for a CampaignListFragment. Each refresh stamps the loading header with
 * the current date and time as its last-updated label, then asks the fragment to reload its
 * campaigns.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullRefreshListener6 implements PullToRefreshBase.OnRefreshListener<ListView> {
	

	public final CampaignListFragment fragment;

	public PullRefreshListener6(CampaignListFragment campaignListFragment) {
		
		this.fragment = campaignListFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		
		// The label combines date and time with abbreviated names, formatted by the fragment's
		// context.
		String label = DateUtils.formatDateTime(fragment.context, System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL); 
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		fragment.loadCampaigns(false, true,false);
		
	}

}

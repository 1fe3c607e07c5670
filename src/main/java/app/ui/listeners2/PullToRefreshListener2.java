/*
 * Pull-to-refresh handler for a list of stamp cards. On each pull it sets the header's
 * last-updated label to the current date and time, formatted abbreviated in the fragment's
 * context. It then asks the list fragment to reload its cards with the flags false and true.
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshListener2  implements PullToRefreshBase.OnRefreshListener<ListView>
{
	public final StampCardsListFragment storeListFragment;
	
	public PullToRefreshListener2(StampCardsListFragment storeListFragment)
	{
		this.storeListFragment = storeListFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(storeListFragment.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Reload the cards.
		storeListFragment.loadCards(false, true);
	}
	
}

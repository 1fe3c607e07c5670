/*
 * Handles a pull-to-refresh on the music category list: sets the refresh header's last-updated
 * label to the current time formatted by DateUtils, then calls the host's loadCategories(false,
 * true).
 */
package app.ui.listeners2;

import android.text.format.DateUtils;
import android.widget.ListView;

public class PullToRefreshListener3 implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView>
{


	public final MusicCategoriesFragment host;

	public PullToRefreshListener3(MusicCategoriesFragment host)
	{
		this.host = host;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView)
	{
		String str1 = DateUtils.formatDateTime(host.context, System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str1);
		host.loadCategories(false, true);
	}

}

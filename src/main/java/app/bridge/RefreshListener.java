/*
 * Handles a pull-to-refresh gesture by delegating the reload to
 * ConsoleFragment.NativeFragment.reload, passing along the web view, activity and refresh layout
 * it was built with.
 */
package app.bridge;

import android.app.Activity;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.plotprojects.retail.android.ConsoleFragment;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	public final WebView webView;
	public final Activity activity;
	public final SwipeRefreshLayout refreshLayout;

	public RefreshListener(WebView webView, Activity activity, SwipeRefreshLayout refreshLayout) {
		this.webView = webView;
		this.activity = activity;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public final void onRefresh() {
		ConsoleFragment.NativeFragment.reload(this.webView, this.activity, this.refreshLayout);
	}
}

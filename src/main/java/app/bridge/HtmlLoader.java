/*
 * Renders HTML from user settings and shows it in a web view, then ends the swipe-refresh layout's
 * refresh.
 */
package app.bridge;

import android.app.Activity;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.plotprojects.retail.android.ConsoleFragment;

import app.config.UserSettings;
import app.service.GeofenceMatcher;

public final class HtmlLoader implements GeofenceMatcher.MatchListener {
	public final Activity activity;
	public final WebView webView;
	public final SwipeRefreshLayout refreshLayout;

	public HtmlLoader(Activity activity, WebView webView, SwipeRefreshLayout refreshLayout) {
		this.activity = activity;
		this.webView = webView;
		this.refreshLayout = refreshLayout;
	}

	public final void loadHtml(UserSettings settings) {
		// Rendering happens on the calling thread; only the WebView update is posted with
		// runOnUiThread, because views must be touched on the UI thread.
		String html = ConsoleFragment.NativeFragment.renderHtml(settings);
		this.activity.runOnUiThread(new HtmlLoadRunnable(this, html));
	}
}

/*
 * Runs on the UI thread to load pre-rendered HTML into the loader's web view, then stops the
 * pull-to-refresh spinner.
 */
package app.bridge;

public final class HtmlLoadRunnable implements Runnable {
	public final HtmlLoader loader;
	public final String html;

	public HtmlLoadRunnable(HtmlLoader loader, String html) {
		this.loader = loader;
		this.html = html;
	}

	@Override
	public final void run() {
		this.loader.webView.loadDataWithBaseURL((String) null, this.html, "text/html", "UTF-8"
				, (String) null);
		this.loader.refreshLayout.setRefreshing(false);
	}
}

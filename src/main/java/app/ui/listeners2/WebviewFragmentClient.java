/*
 * Keeps navigation inside the fragment's web view: every requested URL is logged and loaded into
 * the same view, and finished pages are logged under the fragment's tag.
 */
package app.ui.listeners2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;
import core.text.StringUtils;

/** Webview client that logs and loads every URL in the same webview. */
public class WebviewFragmentClient extends WebViewClient {
	
	public final WebviewFragment webviewFragment;
	
	public WebviewFragmentClient(final WebviewFragment webviewFragment) {
		
		this.webviewFragment = webviewFragment;
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		
		super.onPageFinished(view, url);
		StringUtils.logDebugValue("WebviewFragment : Loading Finished : ", url, this.webviewFragment.tag);
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		
		try {
			
			Logger.logToMainFile(this.webviewFragment.tag, "WebviewFragment : Loading URL : " + url);
			view.loadUrl(url);
		} catch (Exception e) {
			
			Logger.logToMainFile(this.webviewFragment.tag, StringUtils.newBuilder("WebviewFragment : Exception : ").append(e.getMessage()).toString());
		}

		// Returning true even after a caught exception stops the WebView from also loading the URL
		// itself; a failed load is only logged.
		return true;
	}
}

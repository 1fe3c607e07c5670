/*
 * Web view client for the landing page. Load errors are logged and replaced by a built-in error
 * page, and navigations started from certain tapped elements are handed to an external viewer
 * instead of the web view.
 */
package app.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.plotprojects.retail.android.LandingPageActivity;

import app.util.Logger;

import java.util.Locale;

public final class LandingPageWebViewClient extends WebViewClient {
	public final Context context;
	public final LandingPageActivity activity;

	public LandingPageWebViewClient(LandingPageActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final void onPageFinished(WebView webView, String url) {
		super.onPageFinished(webView, url);
		(new Object[1])[0] = url;
	}

	@Override
	public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// Locale.ENGLISH keeps the error code in ASCII digits whatever the device locale.
		String errorMessage = String.format(Locale.ENGLISH, "Error during loading of landing page: (%d) %s on %s"
				, errorCode, description, failingUrl);
		Logger.logError(this.context, "LandingPageActivity", errorMessage, (Throwable) null);
		// the url is put into the page markup, so it is escaped first
		String safeUrl = failingUrl == null ? null : TextUtils.htmlEncode(failingUrl);
		// Both links point back to the failing URL: one offers a retry and the other opens it in a
		// browser.
		String errorPage = "<!doctype html><html><meta name=\"viewport\" content=\"initial-scale=1, maximum-scale=1\"><style>body {text-align: center;}\n.button { border: none; margin-top: 15px; padding: 25px 35px; display: inline-block; background-color:#c63d43; color:#ffffff; }\n.browserlink { margin-top: 50px;}</style><body><h1>Oops, the page couldn\'t be loaded</h1><p>Make sure you are connected to the internet and press <i>Try again</i>.</p>"
				+ "<a href=\"" + safeUrl + "\"><button class=\"button\">Try again</button></a>"
				+ "<p class=\"browserlink\"><a href=\"" + safeUrl + "\">Open in browser</a></p>" +
				"</body></html>";
		LandingPageActivity.getWebView(this.activity).loadDataWithBaseURL(null, errorPage, "text/html", "UTF-8", null);
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		WebView.HitTestResult result = view.getHitTestResult();
		// Only navigations with a hit-test result of positive type are considered; otherwise
		// returning false lets the web view load the URL itself.
		if (result != null && result.getType() > 0) {
			int type = result.getType();
			Object[] params = new Object[]{url, result.getType(), result.getExtra()};

			// A URL equal to the hit element's extra, or a hit of type 6 or 8, is sent out as an
			// ACTION_VIEW intent; returning true keeps the web view from loading it.
			if (url.equals(result.getExtra()) || type == 6 || type == 8) {
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
				this.activity.startActivity(intent);
				return true;
			}
		}

		return false;
	}
}

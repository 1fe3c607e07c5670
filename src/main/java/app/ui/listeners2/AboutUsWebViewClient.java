package app.ui.listeners2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;

/**
 * Keeps every link of the about page inside the page's own WebView, logging under the fragment's
 * tag.
 */
public class AboutUsWebViewClient extends WebViewClient {
    public final AboutUsFragment owner;

    public AboutUsWebViewClient(AboutUsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logToMainFile(AboutUsFragment.getLogTag(owner), "AboutUs Loading Url : " + url);
        view.loadUrl(url);
        return true;
    }
}

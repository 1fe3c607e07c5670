/*
 * WebView client that keeps every link inside the WebView and adds nothing when a page finishes.
 */
package app.ui.listeners2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Class to handle WebViewClient
 */
public class PageWebViewClient extends WebViewClient {

    /**
     * The fragment argument is not kept.
     */
    public PageWebViewClient(CustomCardFragment cardDetailFragment) {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load every URL itself rather than passing it to another
        // app.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}

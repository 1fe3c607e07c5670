/*
 * Keeps link navigation inside an AboutUsFragment2's WebView: each requested URL is loaded into
 * the same view and logged under the owner's tag, and every finished page is logged as well.
 */
package app.ui.listeners2;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import core.text.StringUtils;
import app.log.Logger;

/**
 * Simple WebViewClient for in-app handling of URLs.
 */
public final class AppWebViewClient extends WebViewClient {

    /**
     * Used only to look up the log tag through AboutUsFragment2.getTag.
     */
    public final AboutUsFragment2 owner;

    public AppWebViewClient(AboutUsFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        StringUtils.logTagged("AboutUs Page finished : ", url, AboutUsFragment2.getTag(owner));

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        try {
            Logger.logToMainFile(AboutUsFragment2.getTag(owner), "AboutUs Loading Url 1 : " + url);
            view.loadUrl(url);
        } catch (Exception e) {
            // A failed load is only logged; no retry or fallback follows.
            Logger.logToMainFile(AboutUsFragment2.getTag(owner), StringUtils.buildMessage(
                    "AboutUs Loading Exception : ").append(e.getMessage()).toString());
        }

        // Returning true tells the WebView the client handled the URL, so default handling is
        // skipped and the loadUrl above does the navigation, even when it threw.
        return true;
    }
}

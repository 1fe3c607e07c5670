package app.ui.listeners2;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;

/**
 * Keeps the opt-out page's links inside its WebView and hides the progress bar once a page has
 * loaded.
 */
public class OtherSettingsWebViewClient extends WebViewClient {
    public final OtherSettingsFragment fragment;

    public OtherSettingsWebViewClient(OtherSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.logToMainFile(OtherSettingsFragment.getTag(fragment), "AboutUs Loading Url : " + url);
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        fragment.progressBar.setVisibility(View.GONE);
    }
}

package app.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * The plain web view of builds without video: a web view in a layout of its own, which the screen
 * adds where the page is shown.
 */
public class WebViewHolder {

    public final FrameLayout layout;
    public final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public WebViewHolder(Context context) {
        layout = new FrameLayout(context);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        layout.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewGroup getLayout() {
        return layout;
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void cancelPendingInputEvents() {
        webView.cancelPendingInputEvents();
    }
}

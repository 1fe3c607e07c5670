// Stands in for the Plot Projects SDK activity com.plotprojects.retail.android.LandingPageActivity
// (the SDK is not served): shows the landing page URI of a notification in a WebView.
package com.plotprojects.retail.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.bridge.LandingPageChromeClient;
import app.bridge.LandingPageWebViewClient;

public class LandingPageActivity extends Activity {
    private WebView webView;

    public static WebView getWebView(LandingPageActivity activity) {
        return activity.webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        ProgressBar progressBar = new ProgressBar(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new LandingPageWebViewClient(this, getApplicationContext()));
        webView.setWebChromeClient(new LandingPageChromeClient(this, progressBar));
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}

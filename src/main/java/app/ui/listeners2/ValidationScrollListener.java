/*
 * Scroll listener for the validation activity's web view: at the bottom of the content, it logs
 * "reached" and shows the OK button in the terms dialog.
 */
package app.ui.listeners2;

import android.view.View;
import android.webkit.WebView;

import selnevik.vms.customviews.CustomWebview;
import selnevik.vms.ui.teo.AppValidationActivity;

import app.log.Logger;
import loyaltycommunication.lingerie.R;

public class ValidationScrollListener implements CustomWebview.ScrollChangeListener {
    public final AppValidationActivity activity;

    public ValidationScrollListener(AppValidationActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(WebView webView, int l, int t, int oldl, int oldt) {
        // Content height is scaled by getScale to match scrollY; for example, 1000 at scale 1.5
        // gives 1500, which is reached when a measured height of 800 plus a scroll of 700 meets
        // it.
        int contentHeight = (int) Math.floor(webView.getContentHeight() * webView.getScale());
        if (webView.getMeasuredHeight() + webView.getScrollY() >= contentHeight) {
            Logger.logToMainFile(AppValidationActivity.getLogTag(activity), "reached");
            AppValidationActivity.getTermsDialog(activity).findViewById(R.id.ok_button).setVisibility(View.VISIBLE);
        }
    }
}

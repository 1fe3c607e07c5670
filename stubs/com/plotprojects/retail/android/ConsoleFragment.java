// Stands in for the Plot Projects SDK class com.plotprojects.retail.android.ConsoleFragment
// (the SDK is not served); only the members this app calls: the debug console page.
package com.plotprojects.retail.android;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.config.UserSettings;

public class ConsoleFragment {
    public static final class NativeFragment {
        private NativeFragment() {
        }

        /** A plain HTML page listing the user's id and cached location. */
        public static String renderHtml(UserSettings settings) {
            StringBuilder html = new StringBuilder("<!doctype html><html><body><h1>Plot console</h1>");
            if (settings != null) {
                html.append("<p>User: ")
                        .append(TextUtils.htmlEncode(String.valueOf(settings.userId.getOrDefault(""))))
                        .append("</p><p>Location: ")
                        .append(TextUtils.htmlEncode(String.valueOf(settings.settings.getOrDefault(null))))
                        .append("</p>");
            }
            return html.append("</body></html>").toString();
        }

        public static void reload(WebView webView, Activity activity, SwipeRefreshLayout refreshLayout) {
            webView.reload();
            refreshLayout.setRefreshing(false);
        }
    }
}

/*
 * Routes links clicked inside a WebView: tel: links open the dialer and mailto: links open a
 * send-to activity through the held context, http and https links load in the same view, and page
 * completion is logged.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.Logger;

public final class LinkWebViewClient extends WebViewClient {
  public final Context context;

  public LinkWebViewClient(Context context) {
    super();
    this.context = context;
  }

  @Override public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);
    Logger.logToMainFile(DialogUtils.TAG, "onPageFinished");
  }

  @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
    // The default handling cancels the load on any SSL error.
    super.onReceivedSslError(view, handler, error);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    if (url.startsWith("tel:")) {
      Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(url));
      this.context.startActivity(intent);
    }else if (url.startsWith("mailto:")) {
      Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse(url));
      this.context.startActivity(intent);
    } else if (url.startsWith("http:") || url.startsWith("https:")) {
      view.loadUrl(url);
    }

    // Returning true marks every link as handled here, so a scheme that no branch matches loads
    // nowhere.
    return true;
  }
}

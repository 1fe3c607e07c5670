package selnevik.vms.customviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.ui.FullscreenHideRunnable;
import app.web.VideoEnabledWebChromeClient;

/**
 * Web view whose page video can end fullscreen playback: the page reports the end of its video
 * through the "_VideoEnabledWebView" JavaScript interface, and the chrome client then leaves
 * fullscreen.
 */
public class VideoEnabledWebView extends WebView {

    /** The chrome client that shows the video fullscreen; null until one is set. */
    public VideoEnabledWebChromeClient customViewCallback;
    public boolean addedJavascriptInterface;

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void setWebChromeClient(WebChromeClient client) {
        getSettings().setJavaScriptEnabled(true);
        if (client instanceof VideoEnabledWebChromeClient) {
            this.customViewCallback = (VideoEnabledWebChromeClient) client;
        }
        super.setWebChromeClient(client);
    }

    @Override
    public void loadUrl(String url) {
        addJavascriptInterface();
        super.loadUrl(url);
    }

    public void addJavascriptInterface() {
        if (!addedJavascriptInterface) {
            addJavascriptInterface(new ChromeClient(this), "_VideoEnabledWebView");
            addedJavascriptInterface = true;
        }
    }

    /** The page's side: it calls notifyVideoEnd when its video has ended. */
    public static class ChromeClient {
        public final VideoEnabledWebView videoWebView;

        public ChromeClient(VideoEnabledWebView videoWebView) {
            this.videoWebView = videoWebView;
        }

        @android.webkit.JavascriptInterface
        public void notifyVideoEnd() {
            new Handler(Looper.getMainLooper()).post(new FullscreenHideRunnable(this));
        }
    }
}

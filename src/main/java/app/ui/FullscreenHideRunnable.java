/*
 * Runnable that ends a web view's fullscreen custom view by calling the callback stored on the
 * client's video web view.
 */
package app.ui;

import selnevik.vms.customviews.VideoEnabledWebView;

public class FullscreenHideRunnable implements Runnable {

    public final VideoEnabledWebView.ChromeClient client;

    public FullscreenHideRunnable(VideoEnabledWebView.ChromeClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // With no callback stored, running this does nothing.
        if (client.videoWebView.customViewCallback != null) {
            client.videoWebView.customViewCallback.onHideCustomView();
        }
    }
}

/*
 * Chrome client that swallows every console message from the page.
 */
package app.ui.listeners2;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * Class to handle WebChromeClient
 */
public class QuietWebChromeClient extends WebChromeClient {

    public QuietWebChromeClient(CustomCardFragment cardDetailFragment) {
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        // Returning true marks the message as handled, so the WebView does not log it to the
        // system log.
        return true;
    }
}

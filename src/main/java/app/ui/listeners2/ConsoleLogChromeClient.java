/*
 * Forwards each JavaScript console message from the settings WebView to the main log file under
 * the fragment's tag, with the message's line number and source.
 */
package app.ui.listeners2;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import app.log.Logger;

public class ConsoleLogChromeClient extends WebChromeClient{

    public final OtherSettingsFragment fragment;

    public ConsoleLogChromeClient(OtherSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
        Logger.logToMainFile(OtherSettingsFragment.getTag(fragment),
                new StringBuilder("Campaign Detail Page Url : onConsoleMessage")
                        .append(cm.message()).append(" -- From line ")
                        .append(cm.lineNumber()).append(" of ")
                        .append(cm.sourceId()).toString());
        // Returning true marks the message as handled, so WebView does not also pass it to its
        // default console output.
        return true;
    }
}

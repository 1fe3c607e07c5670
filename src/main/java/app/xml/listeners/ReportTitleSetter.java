/*
 * Stores the trimmed, non-blank element text as eventData.title; null or whitespace-only text
 * keeps the earlier title.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReportTitleSetter implements EndTextElementListener {

    public final ResponseParser root;

    public ReportTitleSetter(ResponseParser responseParser) {
        this.root = responseParser;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            root.eventData.title = body.trim();
        }
    }
}

/*
 * Receives element text and keeps none of it. No parser state changes, whatever the text holds.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IgnoreTextListener implements EndTextElementListener {
    public IgnoreTextListener(ResponseParser respp) {
    }

    @Override
    public void end(String body) {
        if (body == null) {
            return;
        }

        if (body.trim().length() > 0) {
        }
    }
}

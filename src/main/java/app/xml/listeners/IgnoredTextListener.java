/*
 * Accepts element text and does nothing with it: the blank check returns early, and non-blank text
 * has no effect either.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class IgnoredTextListener implements EndTextElementListener {
    public IgnoredTextListener(final ResponseParser owner) {
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
    }
}

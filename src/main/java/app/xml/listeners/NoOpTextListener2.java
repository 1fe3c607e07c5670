/*
 * Takes the element's text and discards it; both the blank case and the non-blank case end without
 * any effect.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoOpTextListener2 implements EndTextElementListener {

    public NoOpTextListener2(final ResponseParser owner) {
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
    }
}

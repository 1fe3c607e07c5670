/*
 * Takes the text at an element's end and ignores it; no state is read or changed.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoOpTextListener implements EndTextElementListener {

    public NoOpTextListener(ResponseParser state) {
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
        }
    }
}

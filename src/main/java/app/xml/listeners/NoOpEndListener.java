/*
 * Receives an element's end text and does nothing with it, whether the text is blank or not.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoOpEndListener implements EndTextElementListener {

    public NoOpEndListener(ResponseParser state) {
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
        }
    }
}

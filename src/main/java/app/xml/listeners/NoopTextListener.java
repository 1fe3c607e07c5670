/*
 * Takes in element text and drops it. Parser state is never touched, whether the text is null,
 * blank or not.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoopTextListener implements EndTextElementListener {

    public NoopTextListener(ResponseParser respp) {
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

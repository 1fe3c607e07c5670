/*
 * Receives an element's text and discards it, keeping no state; the parser argument is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoopTextHandler implements EndTextElementListener{

    public NoopTextHandler(ResponseParser context) {}

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            // noop
        }
    }
}

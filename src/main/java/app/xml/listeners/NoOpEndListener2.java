/*
 * Receives element text and ignores it; the early return on blank text leaves nothing else to do.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoOpEndListener2 implements EndTextElementListener {

    public NoOpEndListener2(final ResponseParser responseParser) {
    }
    @Override
    public void end(String body) {
        if(body== null || body.trim().length() <= 0)return;
    }
}

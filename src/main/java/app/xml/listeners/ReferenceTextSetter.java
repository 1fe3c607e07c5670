/*
 * Stores an element's trimmed text in eventData.reference, replacing an earlier value; blank or
 * null text leaves it as it was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ReferenceTextSetter implements EndTextElementListener {

    public final ResponseParser state;

    public ReferenceTextSetter(ResponseParser state) {
        this.state = state;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            state.eventData.reference = body.trim();
        }
    }
}

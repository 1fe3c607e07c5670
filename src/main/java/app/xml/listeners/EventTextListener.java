/*
 * Stores trimmed non-blank element text in orderData.text on the shared parser; orderData must
 * already be set when this element's text ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EventTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public EventTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.orderData.text = body.trim();
    }
}

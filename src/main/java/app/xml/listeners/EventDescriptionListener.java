package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into orderData.description. Blank text is ignored.
 */
public class EventDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public EventDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.orderData.description = body.trim();
        }
    }
}

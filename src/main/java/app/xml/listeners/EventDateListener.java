package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into orderData.dateText. Blank text is ignored.
 */
public class EventDateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public EventDateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.orderData.dateText = body.trim();
        }
    }
}

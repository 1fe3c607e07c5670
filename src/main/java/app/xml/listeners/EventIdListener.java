package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into orderData.id. Blank text is
 * ignored.
 */
public class EventIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public EventIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.orderData.id = Integer.parseInt(body.trim());
        }
    }
}

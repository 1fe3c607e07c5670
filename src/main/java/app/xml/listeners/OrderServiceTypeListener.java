package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into listData.serviceOrderType. Blank
 * text is ignored.
 */
public class OrderServiceTypeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderServiceTypeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.serviceOrderType = Integer.parseInt(body.trim());
        }
    }
}

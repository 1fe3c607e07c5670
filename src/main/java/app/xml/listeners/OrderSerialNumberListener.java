package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into listData.orderIdFromServer.
 * Blank text is ignored.
 */
public class OrderSerialNumberListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderSerialNumberListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.orderIdFromServer = Integer.parseInt(body.trim());
        }
    }
}

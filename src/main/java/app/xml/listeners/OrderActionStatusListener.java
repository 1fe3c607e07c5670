package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into listData.actionStatus. Blank
 * text is ignored.
 */
public class OrderActionStatusListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderActionStatusListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.actionStatus = Integer.parseInt(body.trim());
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.actionDateTime. Blank text is ignored.
 */
public class OrderActionDateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderActionDateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.actionDateTime = body.trim();
        }
    }
}

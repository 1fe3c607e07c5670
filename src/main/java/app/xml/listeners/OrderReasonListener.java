package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.reasons. Blank text is ignored.
 */
public class OrderReasonListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderReasonListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.reasons = body.trim();
        }
    }
}

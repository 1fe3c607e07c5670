package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.email. Blank text is ignored.
 */
public class OrderEmailListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderEmailListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.email = body.trim();
        }
    }
}

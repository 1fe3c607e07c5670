package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.name. Blank text is ignored.
 */
public class OrderNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.name = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.insertDateTime. Blank text is ignored.
 */
public class OrderInsertDateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderInsertDateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.insertDateTime = body.trim();
        }
    }
}

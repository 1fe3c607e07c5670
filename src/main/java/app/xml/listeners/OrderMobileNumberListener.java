package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.mobile. Blank text is ignored.
 */
public class OrderMobileNumberListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderMobileNumberListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.mobile = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.isoCountryCode. Blank text is ignored.
 */
public class OrderMobileCountryCodeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderMobileCountryCodeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.isoCountryCode = body.trim();
        }
    }
}

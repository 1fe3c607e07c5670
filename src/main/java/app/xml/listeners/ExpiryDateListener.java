package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into serviceData.validUpto. Blank text is ignored.
 */
public class ExpiryDateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ExpiryDateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.serviceData.validUpto = body.trim();
        }
    }
}

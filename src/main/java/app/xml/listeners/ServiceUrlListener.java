package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into cardDetails.note. Blank text is
 * ignored.
 */
public class ServiceUrlListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceUrlListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.note = body.trim().replaceAll("&amp;", "&");
        }
    }
}

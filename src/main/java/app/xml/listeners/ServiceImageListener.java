package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into cardDetails.label. Blank text is
 * ignored.
 */
public class ServiceImageListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceImageListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.label = body.trim().replaceAll("&amp;", "&");
        }
    }
}

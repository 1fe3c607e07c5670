package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into cardDetails.description. Blank text is
 * ignored.
 */
public class ServiceDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.description = body.trim().replaceAll("&amp;", "&");
        }
    }
}

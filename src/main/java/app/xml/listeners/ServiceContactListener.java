package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into cardDetails.summary. Blank text is ignored.
 */
public class ServiceContactListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ServiceContactListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardDetails.summary = body.trim();
        }
    }
}

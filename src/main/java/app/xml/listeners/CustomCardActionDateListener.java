package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.locale. Blank text is ignored.
 */
public class CustomCardActionDateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CustomCardActionDateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.locale = body.trim();
        }
    }
}

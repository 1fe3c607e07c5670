package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.title. Blank text is ignored.
 */
public class CustomCardStoreNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CustomCardStoreNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.title = body.trim();
        }
    }
}

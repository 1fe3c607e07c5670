package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into userData.summary. Blank text is ignored.
 */
public class BrandContactListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BrandContactListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.userData.summary = body.trim();
        }
    }
}

/*
 * Stores a Label2 built from the trimmed text, an empty string and 1 in passageDataAlt.leftLabel;
 * null or blank text leaves the current label.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label2;

public class PhoneTertiaryListener implements EndTextElementListener {
    public final ResponseParser owner;

    public PhoneTertiaryListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.passageDataAlt.leftLabel = new Label2(body.trim(), "", 1);
    }
}

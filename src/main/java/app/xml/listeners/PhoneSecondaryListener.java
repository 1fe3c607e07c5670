/*
 * Wraps the trimmed text in a new Label2, with "" as the second argument and 1 as the third, and
 * stores it in passageDataAlt.footerLabel; blank text is skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label2;

public class PhoneSecondaryListener implements EndTextElementListener {
    public final ResponseParser owner;

    public PhoneSecondaryListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.passageDataAlt.footerLabel = new Label2(body.trim(), "", 1);
    }
}

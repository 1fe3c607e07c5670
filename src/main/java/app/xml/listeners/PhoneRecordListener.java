/*
 * Builds a Label2 from the trimmed text, an empty string and 1, and stores it as
 * passageDataAlt.bodyLabel; blank text keeps the previous label.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label2;

public class PhoneRecordListener implements EndTextElementListener {
    public final ResponseParser owner;

    public PhoneRecordListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.passageDataAlt.bodyLabel = new Label2(body.trim(), "", 1);
    }
}

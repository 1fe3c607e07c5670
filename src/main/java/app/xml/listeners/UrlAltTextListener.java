/*
 * Copies trimmed non-blank element text into eventData.departmentName on the shared parser; null
 * or blank text returns without a change.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class UrlAltTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public UrlAltTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.eventData.departmentName = body.trim();
    }
}

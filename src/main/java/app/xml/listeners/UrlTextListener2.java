/*
 * Writes the trimmed text to eventData.storeName on the shared parser, and skips null or
 * whitespace-only text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class UrlTextListener2 implements EndTextElementListener {
    public final ResponseParser owner;

    public UrlTextListener2(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.eventData.storeName = body.trim();
    }
}

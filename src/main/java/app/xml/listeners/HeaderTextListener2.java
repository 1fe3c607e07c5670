/*
 * Copies the trimmed, non-blank text of the element into trackData.name on the shared parser; null
 * or blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderTextListener2 implements EndTextElementListener {
    public final ResponseParser owner;

    public HeaderTextListener2(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.trackData.name = body.trim();
    }
}

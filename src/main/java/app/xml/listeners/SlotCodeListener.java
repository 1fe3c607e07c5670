/*
 * Parses trimmed text into storeData.trackId. A value of 0 makes SlotAddEndListener drop the
 * track, and non-numeric text throws.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class SlotCodeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SlotCodeListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.storeData.trackId = Integer.parseInt(body.trim());
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into beaconData.senderName. Blank text is ignored.
 */
public class CancelClickListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CancelClickListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.beaconData.senderName = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into stampData.format (the proximity UUID). Blank text is ignored.
 */
public class BeaconUuidListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BeaconUuidListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.stampData.format = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into stampData.endTime (the minor, as the scanned beacons hold it). Blank text is ignored.
 */
public class BeaconMinorListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BeaconMinorListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.stampData.endTime = Long.parseLong(body.trim());
        }
    }
}

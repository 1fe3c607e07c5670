package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into stampData.startTime (the major, as the scanned beacons hold it). Blank text is ignored.
 */
public class BeaconMajorListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BeaconMajorListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.stampData.startTime = Long.parseLong(body.trim());
        }
    }
}

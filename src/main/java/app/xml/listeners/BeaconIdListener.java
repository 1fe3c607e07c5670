package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into stampData.label (the beacon unique id). Blank text is ignored.
 */
public class BeaconIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BeaconIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.stampData.label = body.trim();
        }
    }
}

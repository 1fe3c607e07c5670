package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * "True" in any case gives 1, anything else 0 into beaconData.shareEnabled. Blank text is ignored.
 */
public class SharedListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SharedListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.beaconData.shareEnabled = body.trim().equalsIgnoreCase("True") ? 1 : 0;
        }
    }
}

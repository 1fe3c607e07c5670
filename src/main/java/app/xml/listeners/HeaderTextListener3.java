package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as the campaign id; blank or missing text leaves beaconData.campaignId
 * unchanged and non-numeric text throws. beaconData must already be set.
 */
public class HeaderTextListener3 implements EndTextElementListener {
    public final ResponseParser state;

    public HeaderTextListener3(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        state.beaconData.campaignId = Integer.parseInt(body.trim());
    }
}

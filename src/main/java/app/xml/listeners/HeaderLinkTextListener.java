package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderLinkTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public HeaderLinkTextListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires beaconData to be set first. Blank text leaves url unchanged.
        state.beaconData.url = body.trim();
    }
}

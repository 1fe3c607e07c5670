package app.xml.listeners;

import android.sax.EndTextElementListener;

public class HeaderDescriptionListener implements EndTextElementListener {
    public final ResponseParser state;

    public HeaderDescriptionListener(ResponseParser respp) {
        this.state = respp;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Requires beaconData to be set first. Blank text leaves name unchanged.
        state.beaconData.name = body.trim();
    }
}

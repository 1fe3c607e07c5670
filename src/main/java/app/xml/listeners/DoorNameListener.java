package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into vehicleData.label. Blank text is ignored.
 */
public class DoorNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public DoorNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.vehicleData.label = body.trim();
        }
    }
}

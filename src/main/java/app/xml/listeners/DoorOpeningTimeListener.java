package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into vehicleData.note. Blank text is ignored.
 */
public class DoorOpeningTimeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public DoorOpeningTimeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.vehicleData.note = body.trim();
        }
    }
}

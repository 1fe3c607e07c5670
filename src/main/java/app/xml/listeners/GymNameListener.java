package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into serviceData.title. Blank text is ignored.
 */
public class GymNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public GymNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.serviceData.title = body.trim();
        }
    }
}

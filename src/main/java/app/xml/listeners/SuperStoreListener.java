package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws. A super store (1) shows no follow
 * control (phase) and its row opens its sub-store list (end). Blank text is ignored.
 */
public class SuperStoreListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SuperStoreListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.phase = Integer.parseInt(body.trim());
            owner.countryData.end = owner.countryData.phase;
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into passageDataAlt.id. Blank text is
 * ignored.
 */
public class CustomCardIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CustomCardIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.id = Integer.parseInt(body.trim());
        }
    }
}

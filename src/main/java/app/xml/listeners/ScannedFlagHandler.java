package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into contactData.index. Blank text is
 * ignored.
 */
public class ScannedFlagHandler implements EndTextElementListener {
    public final ResponseParser owner;

    public ScannedFlagHandler(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.contactData.index = Integer.parseInt(body.trim());
        }
    }
}

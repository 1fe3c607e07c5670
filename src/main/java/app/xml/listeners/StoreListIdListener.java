package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into visitData.position. Blank text
 * is ignored.
 */
public class StoreListIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreListIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.visitData.position = Integer.parseInt(body.trim());
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into speechData.rank. Blank text is
 * ignored.
 */
public class IdentityStoreLockedListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IdentityStoreLockedListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.rank = Integer.parseInt(body.trim());
        }
    }
}

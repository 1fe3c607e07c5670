package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into speechData.id. Blank text is
 * ignored.
 */
public class IdentityStoreIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IdentityStoreIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.id = Integer.parseInt(body.trim());
        }
    }
}

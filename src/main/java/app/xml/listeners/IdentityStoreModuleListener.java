package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into speechData.priority. Blank text
 * is ignored.
 */
public class IdentityStoreModuleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IdentityStoreModuleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.priority = Integer.parseInt(body.trim());
        }
    }
}

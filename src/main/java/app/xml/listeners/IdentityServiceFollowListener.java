package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into speechData.count. Blank text is
 * ignored.
 */
public class IdentityServiceFollowListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IdentityServiceFollowListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.count = Integer.parseInt(body.trim());
        }
    }
}

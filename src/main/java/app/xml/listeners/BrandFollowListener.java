package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into userData.count. Blank text is
 * ignored.
 */
public class BrandFollowListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BrandFollowListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.userData.count = Integer.parseInt(body.trim());
        }
    }
}

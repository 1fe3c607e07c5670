package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into userData.flagged. Blank text is ignored.
 */
public class BrandActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BrandActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.userData.flagged = body.trim().equalsIgnoreCase("1");
        }
    }
}

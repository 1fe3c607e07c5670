package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.starred. Blank text is ignored.
 */
public class LinkedInVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LinkedInVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.starred = body.trim().equalsIgnoreCase("1");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.muted. Blank text is ignored.
 */
public class ContactEmailVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactEmailVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.muted = body.trim().equalsIgnoreCase("1");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.pinned. Blank text is ignored.
 */
public class ContactMobileVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactMobileVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.pinned = body.trim().equalsIgnoreCase("1");
        }
    }
}

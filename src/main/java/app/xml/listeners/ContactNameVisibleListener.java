package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.hidden. Blank text is ignored.
 */
public class ContactNameVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ContactNameVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.hidden = body.trim().equalsIgnoreCase("1");
        }
    }
}

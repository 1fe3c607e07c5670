package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.locked. Blank text is ignored.
 */
public class FaxVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public FaxVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.locked = body.trim().equalsIgnoreCase("1");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.expanded. Blank text is ignored.
 */
public class PhoneVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public PhoneVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.expanded = body.trim().equalsIgnoreCase("1");
        }
    }
}

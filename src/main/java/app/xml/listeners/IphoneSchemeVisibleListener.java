package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.shared. Blank text is ignored.
 */
public class IphoneSchemeVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IphoneSchemeVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.shared = body.trim().equalsIgnoreCase("1");
        }
    }
}

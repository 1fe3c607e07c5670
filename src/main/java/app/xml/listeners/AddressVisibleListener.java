package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.editable. Blank text is ignored.
 */
public class AddressVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public AddressVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.editable = body.trim().equalsIgnoreCase("1");
        }
    }
}

package app.xml.listeners;

import android.sax.EndElementListener;

/**
 * Adds the finished stamp to the stamp card being read, then clears it. A stamp outside a card, or
 * a null stamp, adds nothing.
 */
public class StampEndHandler implements EndElementListener {
    public final ResponseParser owner;

    public StampEndHandler(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end() {
        if (owner.contactData != null && owner.brandData != null) {
            owner.brandData.entries.add(owner.contactData);
        }
        owner.contactData = null;
    }
}

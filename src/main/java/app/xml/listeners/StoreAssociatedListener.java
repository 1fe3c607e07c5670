package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into cardData.isStoreAssociated.
 * Blank text is ignored.
 */
public class StoreAssociatedListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreAssociatedListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardData.isStoreAssociated = Integer.parseInt(body.trim());
        }
    }
}

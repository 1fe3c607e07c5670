package app.holder;

import android.sax.EndTextElementListener;

/**
 * Store name parser
 */
public final class StoreNameParser implements EndTextElementListener {

    /**
     * Overrides end
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        // Trimmed text is stored. Null or blank text leaves storeName as it was.
        if ((body != null) && (body.trim().length() != 0)) {
            ContactFetcher.currentContact.storeName = body.trim();
        }
    }
}

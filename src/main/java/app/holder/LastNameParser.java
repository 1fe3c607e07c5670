package app.holder;

import android.sax.EndTextElementListener;

public final class LastNameParser implements EndTextElementListener{

    /**
     * Overrides end
     *
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        if ((body != null) && (body.trim().length() != 0)) {
            // Trimmed text is stored. Blank text keeps the old value, which later feeds
            // displayName.
            ContactFetcher.currentContact.lastName = body.trim();
        }
    }
}

package app.holder;

import android.sax.EndTextElementListener;

/**
 * External info parser
 */
public final class ExtInfoParser implements EndTextElementListener {

    /**
     * Overrides end
     *
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        // Reads the ExtInfo1 element. Trimmed text is stored, and blank text leaves extInfo
        // unchanged.
        if ((body != null) && (body.trim().length() != 0)) {
	            ContactFetcher.currentContact.extInfo = body.trim();
        }
    }

}

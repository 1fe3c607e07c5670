package app.holder;

import android.sax.EndTextElementListener;

public final class ImageParser implements EndTextElementListener {

    /**
     * Overrides end
     *
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        if ((body != null) && (body.trim().length() != 0)) {
            // Turns leftover "&amp;" into "&", so "a&amp;b" becomes "a&b". Blank text is skipped.
            ContactFetcher.currentContact.image = body.trim().replaceAll("&amp;","&");
        }
    }
}

package app.holder;

import android.sax.EndTextElementListener;

public final class ContactIdParser implements EndTextElementListener {

    /**
     * Overrides end
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        // Non-numeric text throws NumberFormatException here. parseContacts then stops and returns
        // what it has so far.
        if ((body != null) && (body.trim().length() != 0)) {
	            ContactFetcher.currentContact.id = Integer.parseInt(body.trim());
        }
    }
}

package app.holder;

import android.sax.EndTextElementListener;

public final class ActionStatusParser implements EndTextElementListener {

    /**
     * Overrides end
     *
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        // Non-numeric text throws uncaught here, which ends parsing for all remaining contacts.
        if ((body != null) && (body.trim().length() != 0)) {
	            ContactFetcher.currentContact.actionStatus = Integer.parseInt(body.trim());
        }
    }

}

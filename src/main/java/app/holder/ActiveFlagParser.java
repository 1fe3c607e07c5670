package app.holder;

import android.sax.EndTextElementListener;

/**
 * Element parser of the active flag
 */
public final class ActiveFlagParser implements EndTextElementListener {

    /**
     * Overrides end
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        // Blank text leaves the flag unchanged. Non-numeric text throws, which ends the whole
        // parse.
        if ((body != null) && (body.trim().length() != 0)) {
            // Only the value 1 makes ContactEndListener keep the contact.
            ContactFetcher.currentContact.active = Integer.parseInt(body.trim());
        }
    }
}

/*
 * Sets the numeric gender of the contact that ContactFetcher is building, from the Gender
 * element's text.
 */
package app.holder;

import android.sax.EndTextElementListener;

import app.log.Logger;

/**
 * Parse gender
 */
public final class GenderParser implements EndTextElementListener {

    /**
     * Overrides end
     *
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        // Blank text and "N/A" in any letter case leave gender unchanged. Non-numeric text also
        // leaves it unchanged, and its parse error is only logged.
        if ((body != null) && (body.trim().length() != 0)&& !body.trim().equalsIgnoreCase("N/A")) {

            try{
                ContactFetcher.currentContact.gender = Integer.parseInt(body.trim());
            }catch (Exception e){
                Logger.logToMainFile(ContactFetcher.TAG, e.getMessage());
            }

        }
    }

}

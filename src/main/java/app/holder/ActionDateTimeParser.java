/*
 * Stores a contact's action time text, reshaped, on the contact that ContactFetcher is building.
 */
package app.holder;

import android.sax.EndTextElementListener;

import app.log.Logger;

/**
 * Action date time parser
 */
public final class ActionDateTimeParser implements EndTextElementListener {

    /**
     * Overrides end
     * @param body the text of the element
     */
    @Override
    public void end(String body) {
        if ((body != null) && (body.trim().length() != 0)) {
            try{
                String [] dateTime = body.trim().split(" ");
                // Joins the first two space-separated tokens with "|" and turns each ":" in the
                // second into "^", so "day 10:30" becomes "day|10^30". Text with no space throws
                // here; the error is only logged and the field keeps its old value.
                String formDateTime = dateTime[0]+"|"+dateTime[1].replace(":","^");
                ContactFetcher.currentContact.actionDateTime = formDateTime.trim();
            }catch (Exception e){
                Logger.logToMainFile(ContactFetcher.TAG, e.getMessage());
            }

        }
    }
}

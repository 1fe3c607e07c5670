/*
 * Parses element text as an integer into eventData.gender on the shared parser; blank text and
 * "N/A" in any letter case are skipped.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class CountParseListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CountParseListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0 || body.trim().equalsIgnoreCase("N/A")) {
            return;
        }
        // A parse failure, for example "12a", is logged under the parser's logTag and leaves
        // gender unchanged.
        try {
            this.owner.eventData.gender = Integer.parseInt(body.trim());
        } catch (Exception e) {
            Logger.logToMainFile(owner.logTag, e.getMessage());
        }
    }
}

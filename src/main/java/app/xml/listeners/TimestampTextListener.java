/*
 * Rewrites a space-separated date and time text into state.eventData.actionDateTime as the two
 * parts joined by '|', and logs any failure instead of throwing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.log.Logger;

public class TimestampTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public TimestampTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
        {
            try {
                // Only the first two space-separated parts are used: "d 10:30:15" becomes
                // "d|10^30^15", while text with no space throws ArrayIndexOutOfBoundsException,
                // which is logged and leaves the old value.
                String[] parts = content.split(" ");
                String timestamp = parts[0] + "|" + parts[1].replace(":", "^");
                state.eventData.actionDateTime = timestamp.trim();    // date|time, with ':' in the time replaced by '^'
            } catch(Exception e) {
                Logger.logToMainFile(state.logTag, e.getMessage());
            }

        }
    }
}

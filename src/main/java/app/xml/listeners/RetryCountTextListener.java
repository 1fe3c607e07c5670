/*
 * Parses the trimmed element text as an integer into state.eventData.actionStatus; blank text
 * keeps the old value, and non-integer text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RetryCountTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public RetryCountTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
            state.eventData.actionStatus = Integer.parseInt(content);
    }
}

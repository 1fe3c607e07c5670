/*
 * Copies the trimmed element text into state.eventData.dob and ignores null or whitespace-only
 * text; eventData must exist before the element ends.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RoutingTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public RoutingTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
            state.eventData.dob = content;
    }
}

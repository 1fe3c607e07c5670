/*
 * Copies the element's trimmed, non-blank text into the summary of the secondary Record held by
 * state.countryData, which ItemStartListener2 replaces at each start.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EntryNameTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public EntryNameTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // countryData.secondary must already exist. Blank text keeps the earlier summary.
        if(content != null && content.length() > 0)
            state.countryData.secondary.summary = content;
    }
}

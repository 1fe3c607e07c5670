/*
 * Stores the element's trimmed text as state.settingsData.marker; null or blank text leaves the
 * earlier marker, and settingsData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MarkerTextListener implements EndTextElementListener {
    public final ResponseParser state;

    public MarkerTextListener(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
            state.settingsData.marker = content;
    }
}

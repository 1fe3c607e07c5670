/*
 * Copies trimmed, non-blank element text into state.trackData.value; null or whitespace-only text
 * leaves the earlier value, and trackData must already exist.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ValueTextListener2 implements EndTextElementListener {
    public final ResponseParser state;

    public ValueTextListener2(ResponseParser state)
    {
        this.state = state;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
            state.trackData.value = content;
    }
}

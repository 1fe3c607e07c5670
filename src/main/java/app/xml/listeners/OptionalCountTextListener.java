/*
 * Parses trimmed element text into item.position; empty, whitespace-only or missing text sets
 * position back to 0 rather than keeping it.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class OptionalCountTextListener implements EndTextElementListener {
    public final Note item;

    public OptionalCountTextListener(ResponseParser state, Note item)
    {
        this.item = item;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        // Text like "12" gives 12, while "1.5" throws NumberFormatException.
        if(content != null && content.length() > 0)
            item.position = Integer.parseInt(content);
        else
            item.position = 0;
    }
}

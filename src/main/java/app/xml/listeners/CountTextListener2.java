/*
 * Parses the element's trimmed text into item.position, and resets it to 0 when the text is null
 * or blank.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class CountTextListener2 implements EndTextElementListener {
    public final Note item;

    public CountTextListener2(ResponseParser state, Note item)
    {
        this.item = item;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;

        // Non-integer text such as "3a" throws NumberFormatException from Integer.parseInt.
        if(content != null && content.length() > 0)
            item.position = Integer.parseInt(content);
        else
            item.position = 0;
    }
}

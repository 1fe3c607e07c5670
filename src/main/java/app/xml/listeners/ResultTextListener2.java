/*
 * Stores the element's trimmed text in item.content; null or whitespace-only text leaves the
 * previous content, and state is not kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class ResultTextListener2 implements EndTextElementListener {
    public final Note item;

    public ResultTextListener2(ResponseParser state, Note item)
    {
        this.item = item;
    }

    @Override
    public void end(String value)
    {
        String content = (value != null)? value.trim() : null;
        if(content != null && content.length() > 0)
            item.content = content;
    }
}

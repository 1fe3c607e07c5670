/*
 * Stores an element's trimmed text as the content of the Note passed in; the parser argument is
 * not kept, and blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class ItemValueTextHandler implements EndTextElementListener{

    public final Note target;

    public ItemValueTextHandler(ResponseParser context, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.content = body.trim();
        }
    }
}

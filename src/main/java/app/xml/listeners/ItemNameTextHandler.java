/*
 * Stores an element's trimmed text as the createdAt value of the Note passed in; the parser
 * argument is not kept, and blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class ItemNameTextHandler implements EndTextElementListener{

    public final Note target;

    public ItemNameTextHandler(ResponseParser context, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.createdAt = body.trim();
        }
    }
}

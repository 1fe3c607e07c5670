/*
 * Sets the Note's pinned flag from an element's trimmed text: "1" gives true, any other integer
 * such as "0" or "2" gives false, and blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class BooleanIntHandler implements EndTextElementListener{

    public final Note target;

    public BooleanIntHandler(ResponseParser context, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            target.pinned = ((Integer.parseInt(body.trim()) == 1));
        }
    }
}

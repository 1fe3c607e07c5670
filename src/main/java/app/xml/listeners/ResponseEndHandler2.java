/*
 * When the element ends, sets the Note given at construction as the Request payload; that Note is
 * the one the note handlers fill during parsing.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class ResponseEndHandler2 implements EndElementListener{

    public final Request target;
    public final Note itemTarget;

    public ResponseEndHandler2(ResponseParser context, Request target, Note itemTarger) {
        this.target = target;
        this.itemTarget = itemTarger;
    }

    @Override
    public void end() {
        target.setPayload(itemTarget);
    }
}

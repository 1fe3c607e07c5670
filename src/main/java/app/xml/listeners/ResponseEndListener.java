/*
 * When the element closes, makes the Note supplied at construction the Request payload; the parser
 * argument is not stored.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class ResponseEndListener implements EndElementListener {
    public final Request result;
    public final Note entry;

    public ResponseEndListener(final ResponseParser owner, final Request request, final Note entry) {
        this.result = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        this.result.setPayload(this.entry);
    }
}

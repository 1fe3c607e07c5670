/*
 * When the element closes, hands the Note supplied at construction to the Request as its payload;
 * the parser argument is accepted but never stored.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class BatchEndListener implements EndElementListener {
    public final Request result;
    public final Note entry;

    public BatchEndListener(final ResponseParser owner, final Request request, final Note entry) {
        this.result = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        this.result.setPayload(this.entry);
    }
}

/*
 * On element end, hands the Note given at construction to the Request as its payload; the parser
 * argument is unused.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class ResultEndListener2 implements EndElementListener {
    public final Request result;
    public final Note entry;

    public ResultEndListener2(final ResponseParser owner, final Request request, final Note entry) {
        this.result = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        this.result.setPayload(this.entry);
    }
}

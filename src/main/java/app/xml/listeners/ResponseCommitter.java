/*
 * When the element closes, attaches the Note supplied at construction to the Request as its
 * payload, with whatever content the Note holds at that point.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class ResponseCommitter implements EndElementListener {

    public final Request response;
    public final Note request;

    public ResponseCommitter(ResponseParser state, Request response, Note request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public void end() {
        response.setPayload(request);
    }
}

/*
 * At an element's end, sets the Note given at construction as the Request's payload, carrying
 * whatever content the Note holds by then.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

public class RequestCommitter implements EndElementListener {

    public final Request response;
    public final Note request;

    public RequestCommitter(ResponseParser state, Request response, Note request) {
        this.response = response;
        this.request = request;
    }

    @Override
    public void end() {
        response.setPayload(request);
    }
}

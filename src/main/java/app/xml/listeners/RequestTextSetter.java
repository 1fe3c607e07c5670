/*
 * Stores trimmed element text as the content of the Note given at construction, overwriting any
 * earlier content; whitespace-only text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class RequestTextSetter implements EndTextElementListener {

    public final Note request;

    public RequestTextSetter(ResponseParser state, Note request) {
        this.request = request;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            request.content = body.trim();
        }
    }
}

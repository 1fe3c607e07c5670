/*
 * Puts an element's trimmed text into the given Note's content, so " A " becomes "A"; null or
 * blank text leaves content unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class RequestNameSetter implements EndTextElementListener {

    public final Note request;

    public RequestNameSetter(ResponseParser state, Note request) {
        this.request = request;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            request.content = body.trim();
        }
    }
}

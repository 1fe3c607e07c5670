/*
 * Sets the held Note's content to the element's trimmed text when that text is non-blank; the Note
 * is written in place, not replaced.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class RequestTitleSetter implements EndTextElementListener {

    public final Note request;

    public RequestTitleSetter(ResponseParser state, Note request) {
        this.request = request;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            request.content = body.trim();
        }
    }
}

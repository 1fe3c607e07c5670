/*
 * Writes an element's trimmed text into the content of the Note passed at construction; blank text
 * is skipped, and each later non-blank text overwrites content.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class RequestIdSetter implements EndTextElementListener {

    public final Note request;

    public RequestIdSetter(ResponseParser state, Note request) {
        this.request = request;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            request.content = body.trim();
        }
    }
}

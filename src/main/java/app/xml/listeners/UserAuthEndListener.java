package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Note;
import app.model.Request;

/**
 * Hands the collected Note to the request when the enclosing element closes.
 */
public class UserAuthEndListener implements EndElementListener {
    public final Request request;
    public final Note entry;

    public UserAuthEndListener(ResponseParser owner, Request request, Note entry) {
        this.request = request;
        this.entry = entry;
    }

    @Override
    public void end() {
        request.setPayload(entry);
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

/**
 * Stores the trimmed text into the Note given at construction, as content. Blank text is ignored.
 */
public class UserAuthTokenListener implements EndTextElementListener {
    public final Note target;

    public UserAuthTokenListener(ResponseParser owner, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.content = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

/**
 * Stores the trimmed text into the Note given at construction, as author. Blank text is ignored.
 */
public class UserAdminIdListener implements EndTextElementListener {
    public final Note target;

    public UserAdminIdListener(ResponseParser owner, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.author = body.trim();
        }
    }
}

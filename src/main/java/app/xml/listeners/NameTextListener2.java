/*
 * Writes non-blank text, trimmed, into the content field of the supplied Note; null or
 * whitespace-only text leaves content as it was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class NameTextListener2 implements EndTextElementListener {
    public final Note target;

    public NameTextListener2(final ResponseParser owner, final Note note) {
        this.target = note;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.target.content = body.trim();
    }
}

/*
 * Writes non-blank element text, trimmed, into the author field of the Note given at construction;
 * the parser argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class CodeTextListener2 implements EndTextElementListener {
    public final Note target;

    public CodeTextListener2(final ResponseParser owner, final Note note) {
        this.target = note;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.target.author = body.trim();
    }
}

/*
 * Puts the trimmed, non-blank element text into the content field of the Note given at
 * construction; the parser argument is unused.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class LabelTextListener2 implements EndTextElementListener {
    public final Note target;

    public LabelTextListener2(final ResponseParser owner, final Note note) {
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

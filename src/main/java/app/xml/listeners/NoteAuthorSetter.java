/*
 * Writes an element's trimmed text as author into the Note given at construction; the parser state
 * argument is not kept.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class NoteAuthorSetter implements EndTextElementListener {
    public final Note target;

    public NoteAuthorSetter(ResponseParser parserState, Note note) {
        this.target = note;
    }

    @Override
    public void end(String str) {
        // Blank text keeps any earlier author.
        if (str != null && str.trim().length() > 0) {
            this.target.author = str.trim();
        }
    }
}

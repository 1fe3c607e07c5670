package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

/**
 * Writes into the Note given at construction. The ResponseParser argument is not kept.
 */
public class NoteContentSetter implements EndTextElementListener {
    public final Note target;

    public NoteContentSetter(ResponseParser parserState, Note note) {
        this.target = note;
    }

    @Override
    public void end(String str) {
        // Blank text keeps the earlier content.
        if (str != null && str.trim().length() > 0) {
            this.target.content = str.trim();
        }
    }
}

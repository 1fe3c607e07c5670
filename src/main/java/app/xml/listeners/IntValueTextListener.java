/*
 * Parses trimmed non-blank text into the Note's position. Unlike CountParseListener there is no
 * catch, so "7x" throws NumberFormatException to the caller.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class IntValueTextListener implements EndTextElementListener {
    public final Note target;

    public IntValueTextListener(final ResponseParser owner, final Note note) {
        this.target = note;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.target.position = Integer.parseInt(body.trim());
    }
}

/*
 * Sets memberData.note on the shared parser to the element's trimmed text, and returns early when
 * the text is null or blank.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class NoteTextListener2 implements EndTextElementListener {
    public final ResponseParser owner;

    public NoteTextListener2(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.memberData.note = body.trim();
    }
}

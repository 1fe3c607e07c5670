package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class SectionTextListener implements EndTextElementListener {
    public final Note section;

    public SectionTextListener(ResponseParser respp, Note aSection) {
        this.section = aSection;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }

        // Writes into the Note passed at construction. Blank text keeps the earlier author (the count the badge reads).
        section.author = body.trim();
    }
}

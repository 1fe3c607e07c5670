package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

public class DescReplacedTextListener implements EndTextElementListener {
    public final Note target;

    public DescReplacedTextListener(final ResponseParser owner, final Note note) {
        this.target = note;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        // Replaces "&amp;" with "&" and stores the result in createdAt, so "a &amp; b" becomes "a
        // & b".
        this.target.createdAt = body.trim().replaceAll("&amp;", "&");
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into the Note given at construction, as
 * link. Blank text is ignored.
 */
public class WebFormLinkListener implements EndTextElementListener {
    public final Note target;

    public WebFormLinkListener(ResponseParser owner, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.link = body.trim().replaceAll("&amp;", "&");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into parserOptions.website. Blank text is
 * ignored.
 */
public class WebUrlSetter implements EndTextElementListener {
    public final ResponseParser owner;

    public WebUrlSetter(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.parserOptions.website = body.trim().replaceAll("&amp;", "&");
        }
    }
}

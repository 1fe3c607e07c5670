package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into parserOptions.facebookLink. Blank text
 * is ignored.
 */
public class FacebookUrlSetter implements EndTextElementListener {
    public final ResponseParser owner;

    public FacebookUrlSetter(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.parserOptions.facebookLink = body.trim().replaceAll("&amp;", "&");
        }
    }
}

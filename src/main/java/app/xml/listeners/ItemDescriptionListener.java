package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into speechData.description. Blank text is
 * ignored.
 */
public class ItemDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ItemDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.description = body.trim().replaceAll("&amp;", "&");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into cardData.imageUrl. Blank text is
 * ignored.
 */
public class CategoryImageListener implements EndTextElementListener {
    public final ResponseParser owner;

    public CategoryImageListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardData.imageUrl = body.trim().replaceAll("&amp;", "&");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text with "&amp;" decoded to "&" into userData.description. Blank text is
 * ignored.
 */
public class BrandDescriptionListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BrandDescriptionListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.userData.description = body.trim().replaceAll("&amp;", "&");
        }
    }
}

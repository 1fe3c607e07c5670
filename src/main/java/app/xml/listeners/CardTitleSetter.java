package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into brandData.location. Blank text is ignored.
 */
public class CardTitleSetter implements EndTextElementListener {
    public final ResponseParser owner;

    public CardTitleSetter(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.brandData.location = body.trim();
        }
    }
}

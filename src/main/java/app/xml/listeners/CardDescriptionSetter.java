package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into brandData.vehicle. Blank text is ignored.
 */
public class CardDescriptionSetter implements EndTextElementListener {
    public final ResponseParser owner;

    public CardDescriptionSetter(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.brandData.vehicle = body.trim();
        }
    }
}

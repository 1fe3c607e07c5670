package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into cardData.isMandatory. Blank text
 * is ignored.
 */
public class MandatoryListener implements EndTextElementListener {
    public final ResponseParser owner;

    public MandatoryListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardData.isMandatory = Integer.parseInt(body.trim());
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into brandData.kind. Blank text is
 * ignored.
 */
public class CardIdSetter implements EndTextElementListener {
    public final ResponseParser owner;

    public CardIdSetter(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.brandData.kind = Integer.parseInt(body.trim());
        }
    }
}

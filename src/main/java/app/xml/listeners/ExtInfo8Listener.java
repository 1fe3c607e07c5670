package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.extInfo8. Blank text is ignored.
 */
public class ExtInfo8Listener implements EndTextElementListener {
    public final ResponseParser owner;

    public ExtInfo8Listener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.extInfo8 = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into eventData.extInfo6. Blank text is ignored.
 */
public class ExtInfo6Listener implements EndTextElementListener {
    public final ResponseParser owner;

    public ExtInfo6Listener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.eventData.extInfo6 = body.trim();
        }
    }
}

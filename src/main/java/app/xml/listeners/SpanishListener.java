package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into cardData.titleEs. Blank text is ignored.
 */
public class SpanishListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SpanishListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardData.titleEs = body.trim();
        }
    }
}

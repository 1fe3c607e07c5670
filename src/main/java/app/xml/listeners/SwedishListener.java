package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into cardData.titleSv. Blank text is ignored.
 */
public class SwedishListener implements EndTextElementListener {
    public final ResponseParser owner;

    public SwedishListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.cardData.titleSv = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into visitData.content. Blank text is ignored.
 */
public class StoreListTitleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreListTitleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.visitData.content = body.trim();
        }
    }
}

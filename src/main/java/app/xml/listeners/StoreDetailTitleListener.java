package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into countryData.title. Blank text is ignored.
 */
public class StoreDetailTitleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StoreDetailTitleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.countryData.title = body.trim();
        }
    }
}

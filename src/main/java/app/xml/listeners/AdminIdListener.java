package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.owner. Blank text is ignored.
 */
public class AdminIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public AdminIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.owner = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into homeData.expiryDate. Blank text is ignored.
 */
public class MemberExpireDateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public MemberExpireDateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.homeData.expiryDate = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into speechData.name. Blank text is ignored.
 */
public class IdentityBrandNameListener implements EndTextElementListener {
    public final ResponseParser owner;

    public IdentityBrandNameListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.name = body.trim();
        }
    }
}

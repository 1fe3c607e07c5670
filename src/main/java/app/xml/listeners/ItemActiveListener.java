package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into speechData.flagged. Blank text is ignored.
 */
public class ItemActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public ItemActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.speechData.flagged = body.trim().equalsIgnoreCase("1");
        }
    }
}

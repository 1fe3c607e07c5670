package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.favorite. Blank text is ignored.
 */
public class AndroidSchemeVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public AndroidSchemeVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.favorite = body.trim().equalsIgnoreCase("1");
        }
    }
}

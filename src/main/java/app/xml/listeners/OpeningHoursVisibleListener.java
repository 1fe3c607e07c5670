package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.required. Blank text is ignored.
 */
public class OpeningHoursVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OpeningHoursVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.required = body.trim().equalsIgnoreCase("1");
        }
    }
}

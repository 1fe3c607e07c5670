package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Only "1" counts as true into itemData.archived. Blank text is ignored.
 */
public class YoutubeVisibleListener implements EndTextElementListener {
    public final ResponseParser owner;

    public YoutubeVisibleListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.itemData.archived = body.trim().equalsIgnoreCase("1");
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Note;

/**
 * Adds each campaign's trimmed unique key to the Note's content, the keys joined by commas, as
 * MyNotificationFilterReceiver reads them. Blank text is ignored.
 */
public class CampaignUniqueKeyListener implements EndTextElementListener {
    public final Note target;

    public CampaignUniqueKeyListener(ResponseParser owner, Note target) {
        this.target = target;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            target.content = target.content.isEmpty() ? body.trim() : target.content + "," + body.trim();
        }
    }
}

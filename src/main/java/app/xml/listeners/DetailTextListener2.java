package app.xml.listeners;

import android.sax.EndTextElementListener;

public class DetailTextListener2 implements EndTextElementListener {
    public final ResponseParser owner;

    public DetailTextListener2(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        // Turns a literal "&amp;" left in the text into "&", so "A &amp; B" becomes "A & B".
        this.owner.campaignData.detail = body.trim().replaceAll("&amp;", "&");
    }
}

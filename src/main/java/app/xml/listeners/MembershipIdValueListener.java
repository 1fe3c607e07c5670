package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into passageDataAlt.footerLabel.key. Blank text is ignored.
 */
public class MembershipIdValueListener implements EndTextElementListener {
    public final ResponseParser owner;

    public MembershipIdValueListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.footerLabel.key = body.trim();
        }
    }
}

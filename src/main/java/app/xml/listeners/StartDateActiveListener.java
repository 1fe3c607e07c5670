package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * "True" in any case gives 1, anything else 0 into passageDataAlt.leftLabel.colorIndex. Blank text
 * is ignored.
 */
public class StartDateActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public StartDateActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.leftLabel.colorIndex = body.trim().equalsIgnoreCase("True") ? 1 : 0;
        }
    }
}

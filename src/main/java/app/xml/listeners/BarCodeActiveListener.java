package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * "True" in any case gives 1, anything else 0 into passageDataAlt.bottomLabel.colorIndex. Blank
 * text is ignored.
 */
public class BarCodeActiveListener implements EndTextElementListener {
    public final ResponseParser owner;

    public BarCodeActiveListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.passageDataAlt.bottomLabel.colorIndex = body.trim().equalsIgnoreCase("True") ? 1 : 0;
        }
    }
}

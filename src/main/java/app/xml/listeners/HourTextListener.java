package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into orderData.hourOfDay. Blank text is ignored.
 */
public class HourTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public HourTextListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.orderData.hourOfDay = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into orderData.dateText. Blank text is ignored.
 */
public class DateTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public DateTextListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.orderData.dateText = body.trim();
        }
    }
}

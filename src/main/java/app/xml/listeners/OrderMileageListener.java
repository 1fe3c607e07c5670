package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.mileage. Blank text is ignored.
 */
public class OrderMileageListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderMileageListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.mileage = body.trim();
        }
    }
}

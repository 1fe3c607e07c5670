package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into listData.licensePlate. Blank text is ignored.
 */
public class OrderLicencePlateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public OrderLicencePlateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.listData.licensePlate = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text into companyData.licensePlate. Blank text is ignored.
 */
public class LicencePlateListener implements EndTextElementListener {
    public final ResponseParser owner;

    public LicencePlateListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.licensePlate = body.trim();
        }
    }
}

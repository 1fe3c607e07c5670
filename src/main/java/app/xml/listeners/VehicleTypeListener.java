package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into companyData.vehicleTypeId. Blank
 * text is ignored.
 */
public class VehicleTypeListener implements EndTextElementListener {
    public final ResponseParser owner;

    public VehicleTypeListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.companyData.vehicleTypeId = Integer.parseInt(body.trim());
        }
    }
}

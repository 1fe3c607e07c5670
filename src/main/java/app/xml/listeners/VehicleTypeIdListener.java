package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as an int; non-numeric text throws into departmentData.id. Blank text is
 * ignored.
 */
public class VehicleTypeIdListener implements EndTextElementListener {
    public final ResponseParser owner;

    public VehicleTypeIdListener(ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body != null && body.trim().length() > 0) {
            owner.departmentData.id = Integer.parseInt(body.trim());
        }
    }
}

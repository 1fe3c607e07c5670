/*
 * Stores the trimmed text of an element into companyData.driverLastName on the shared parser, and
 * returns without a change when the text is null or blank.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class AddressTextListener implements EndTextElementListener {
    public final ResponseParser owner;

    public AddressTextListener(final ResponseParser owner) {
        this.owner = owner;
    }

    @Override
    public void end(String body) {
        if (body == null || body.trim().length() <= 0) {
            return;
        }
        this.owner.companyData.driverLastName = body.trim();
    }
}

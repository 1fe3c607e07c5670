/*
 * Finishes a profile element: for two app variants it trims the name and location fields of the
 * parser's companyData, and then, for every variant, publishes companyData as the Request payload.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;
import app.util2.VariantChecks;

public class CalendarEndListener implements EndElementListener {
    public final ResponseParser owner;
    public final Request result;

    public CalendarEndListener(final ResponseParser owner, final Request request) {
        this.owner = owner;
        this.result = request;
    }

    @Override
    public void end() {
        // For these variants, store the trimmed value, falling back to the alternate one
        if (VariantChecks.isTbMobility() || VariantChecks.isTbTrucks()) {
            // Only one field of each pair is rewritten: if name has visible text, localName is
            // left alone. For example, name "  " with localName " Bay " leaves name as it was and
            // sets localName to "Bay".
            if (this.owner.companyData.getName().trim().length() > 0) {
                this.owner.companyData.name = this.owner.companyData.getName().trim();
            }
            else if (this.owner.companyData.getLocalName().trim().length() > 0) {
                this.owner.companyData.localName = this.owner.companyData.getLocalName().trim();
            }
            if (this.owner.companyData.getLocation().trim().length() > 0) {
                this.owner.companyData.location = this.owner.companyData.getLocation().trim();
            }
            else if (this.owner.companyData.getAddress().trim().length() > 0) {
                this.owner.companyData.address = this.owner.companyData.getAddress().trim();
            }
        }
        this.result.setPayload(this.owner.companyData);
    }
}

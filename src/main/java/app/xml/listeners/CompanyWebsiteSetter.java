/*
 * Stores the element's trimmed text in companyData.website of the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CompanyWebsiteSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CompanyWebsiteSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Null or blank text keeps the previous website value.
        if (str != null && str.trim().length() > 0) {
            this.state.companyData.website = str.trim();
        }
    }
}

/*
 * Writes the trimmed text of the closing element into companyData.address on the shared parser
 * state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CompanyAddressSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CompanyAddressSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is skipped, keeping any earlier address.
        if (str != null && str.trim().length() > 0) {
            this.state.companyData.address = str.trim();
        }
    }
}

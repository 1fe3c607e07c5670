/*
 * Stores the element's trimmed text as companyData.name in the shared parser state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CompanyNameSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CompanyNameSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Whitespace-only or null text leaves the name unchanged.
        if (str != null && str.trim().length() > 0) {
            this.state.companyData.name = str.trim();
        }
    }
}

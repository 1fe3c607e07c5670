/*
 * On element end, copies trimmed text into companyData.phone, kept as a string and not parsed.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CompanyPhoneSetter implements EndTextElementListener {
    public final ResponseParser state;

    public CompanyPhoneSetter(ResponseParser parserState) {
        this.state = parserState;
    }

    @Override
    public void end(String str) {
        // Blank text is ignored; companyData must be non-null.
        if (str != null && str.trim().length() > 0) {
            this.state.companyData.phone = str.trim();
        }
    }
}

/*
 * Stores an element's trimmed text as the company data version; null or whitespace-only text keeps
 * any earlier version.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class VersionTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public VersionTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.companyData.version = body.trim();
        }
    }
}

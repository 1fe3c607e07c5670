/*
 * Stores an element's trimmed text as the company data secondVersion when the element ends; null
 * or whitespace-only text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class VersionThirdTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public VersionThirdTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.companyData.secondVersion = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the company data driverFirstName. Blank text keeps any earlier value.
 */
public class VersionSecondTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public VersionSecondTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.companyData.driverFirstName = body.trim();
        }
    }
}

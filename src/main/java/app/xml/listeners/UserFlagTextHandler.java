package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the store's Monday opening hours. Blank text changes nothing.
 */
public class UserFlagTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public UserFlagTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.countryData.details().monday = body.trim();
        }
    }
}

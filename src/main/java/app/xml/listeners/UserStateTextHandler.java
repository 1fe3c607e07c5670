package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the store's special opening hours. Blank text leaves them untouched.
 */
public class UserStateTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public UserStateTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.countryData.details().special = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Sets the store's special opening hours label from the trimmed text. Blank text leaves it
 * unchanged.
 */
public class UserInfoTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public UserInfoTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.countryData.details().specialTitle = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the country data's value and marks the user changed. Blank text changes
 * neither.
 */
public class UserDetailTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public UserDetailTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.countryData.value = body.trim();
            parseContext.countryData.userChanged = true;
        }
    }
}

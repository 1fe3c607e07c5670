package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the user's flag and marks the user changed. Blank text changes
 * neither.
 */
public class UserFlagTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public UserFlagTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.countryData.getUser().flag = body.trim();
            parseContext.countryData.userChanged = true;
        }
    }
}

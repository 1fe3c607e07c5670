package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the user's state. Blank text leaves the state untouched.
 */
public class UserStateTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public UserStateTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.countryData.getUser().state = body.trim();
            // This is reached only for non-blank text, so blank elements never mark the user
            // changed.
            parseContext.countryData.userChanged = true;
        }
    }
}

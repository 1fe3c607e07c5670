package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the stamp text (the contact data tag). Blank text keeps any earlier value.
 */
public class IdentityTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public IdentityTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.contactData.tag = body.trim();
        }
    }
}

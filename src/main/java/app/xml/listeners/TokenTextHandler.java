/*
 * Stores an element's trimmed text as the billing status of the parser's event data; null or
 * whitespace-only text keeps the earlier status.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TokenTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public TokenTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.eventData.billingStatus = body.trim();
        }
    }
}

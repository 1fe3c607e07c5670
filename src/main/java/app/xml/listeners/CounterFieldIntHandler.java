/*
 * Parses an element's trimmed text into the campaign's extraCounter, so " 42 " stores 42; blank
 * text is skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CounterFieldIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public CounterFieldIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.campaignData.extraCounter = Integer.parseInt(body.trim());
        }
    }
}

/*
 * Parses an element's trimmed text into the campaign counter, so "7" stores 7; blank text is
 * skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CounterIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public CounterIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.campaignData.counter = Integer.parseInt(body.trim());
        }
    }
}

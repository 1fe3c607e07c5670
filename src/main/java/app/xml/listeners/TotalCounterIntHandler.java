/*
 * Parses an element's trimmed text into the campaign totalCounter, so "250" stores 250; blank is
 * skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TotalCounterIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public TotalCounterIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.campaignData.totalCounter = Integer.parseInt(body.trim());
        }
    }
}

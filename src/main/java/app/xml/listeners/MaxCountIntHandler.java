/*
 * Parses an element's trimmed text into the brand data maxCount, so "10" stores 10; blank is
 * skipped, and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MaxCountIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public MaxCountIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.brandData.maxCount = Integer.parseInt(body.trim());
        }
    }
}

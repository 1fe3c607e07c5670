/*
 * Parses an element's trimmed text into the order data count, so " 3 " stores 3; blank is skipped,
 * and non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OrderIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public OrderIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.orderData.count = Integer.parseInt(body.trim());
        }
    }
}

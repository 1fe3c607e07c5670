/*
 * Parses the trimmed element text as an int into the pending CounterRecord's count, which
 * CounterStartHandler creates; blank text leaves the count unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CounterASetter implements EndTextElementListener {

    public final ResponseParser root;

    public CounterASetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.campaignData.count = Integer.parseInt(body.trim());
        }
    }
}

/*
 * Sets itemData.flagS from the trimmed element text, true only for "1", so "0", "yes" or "true"
 * all give false; blank text changes nothing.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagSSetter implements EndTextElementListener {

    public final ResponseParser root;

    public FlagSSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.itemData.flagS = body.trim().equalsIgnoreCase("1");
            // A false flag also empties countryData.flagSText.
            if(!root.itemData.flagS){
                root.countryData.flagSText = "";
            }
        }
    }
}

/*
 * Parses the trimmed text as an int into storeData.itemF; blank text is ignored, and non-numeric
 * text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemFIntSetter implements EndTextElementListener {

    public final ResponseParser root;

    public ItemFIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.storeData.itemF = Integer.parseInt(body.trim());
        }
    }
}

/*
 * Parses the trimmed text as an int into storeData.itemE; blank text is ignored, and non-numeric
 * text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemEValueSetter implements EndTextElementListener {

    public final ResponseParser root;

    public ItemEValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.storeData.itemE =  Integer.parseInt(body.trim());
        }
    }
}

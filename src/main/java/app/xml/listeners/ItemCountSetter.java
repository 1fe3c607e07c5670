/*
 * Parses the trimmed element text into storeData.trackId, so " 42 " gives 42.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class ItemCountSetter implements EndTextElementListener {

    public final ResponseParser root;

    public ItemCountSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        // Blank text leaves trackId unchanged; non-numeric text throws NumberFormatException.
        if(body != null && body.trim().length() > 0){
            // Values beyond the int range also make parseInt throw NumberFormatException.
            root.storeData.trackId = Integer.parseInt(body.trim());
        }
    }
}

/*
 * Sets itemData.flagU from the trimmed element text, true only for "1"; unlike the S, T and V
 * setters, it clears no text field.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class FlagUSetter implements EndTextElementListener {

    public final ResponseParser root;

    public FlagUSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.itemData.flagU = body.trim().equalsIgnoreCase("1");
        }
    }
}

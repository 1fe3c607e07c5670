/*
 * Parses the trimmed text as an int into storeData.groupG; blank text is ignored, and text like
 * "12a" throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class GroupGIntSetter  implements EndTextElementListener {

    public final ResponseParser root;

    public GroupGIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.storeData.groupG = Integer.parseInt(body.trim());
        }
    }
}

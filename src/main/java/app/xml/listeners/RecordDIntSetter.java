/*
 * Parses the trimmed text as an int into the id of the pending AdUnit in passageDataAlt;
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordDIntSetter implements EndTextElementListener {

    public final ResponseParser root;

    public RecordDIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.passageDataAlt.id =  Integer.parseInt(body.trim());
        }
    }
}

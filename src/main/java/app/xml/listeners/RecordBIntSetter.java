/*
 * Parses the trimmed text as an int into brandData.recordB; blank text is ignored, and non-numeric
 * text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordBIntSetter implements EndTextElementListener {

    public final ResponseParser root;

    public RecordBIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.brandData.recordB = Integer.parseInt(body.trim());
        }
    }
}

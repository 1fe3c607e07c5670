/*
 * Stores the trimmed, non-blank element text as the string brandData.recordH; null or
 * whitespace-only text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordHValueSetter implements EndTextElementListener {

    public final ResponseParser root;

    public RecordHValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.brandData.recordH = body.trim();
        }
    }
}

/*
 * Stores the trimmed, non-blank element text as eventData.subtitle; null or whitespace-only text
 * keeps the earlier subtitle.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordMValueSetter implements EndTextElementListener{

    public final ResponseParser root;

    public  RecordMValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.eventData.subtitle =  body.trim();
        }
    }
}

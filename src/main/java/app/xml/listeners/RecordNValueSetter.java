/*
 * Stores the trimmed, non-blank element text as eventData.venue; null or whitespace-only text
 * keeps the earlier venue.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordNValueSetter  implements EndTextElementListener {

    public final ResponseParser root;

    public RecordNValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.eventData.venue = body.trim();
        }
    }
}

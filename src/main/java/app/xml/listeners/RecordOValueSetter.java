/*
 * Stores the trimmed, non-blank element text as eventData.summary; null or whitespace-only text
 * keeps the earlier summary.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordOValueSetter  implements EndTextElementListener {

    public final ResponseParser root;

    public RecordOValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.eventData.summary = body.trim();
        }
    }
}

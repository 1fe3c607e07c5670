/*
 * Sets the colorIndex of the pending AdUnit's bottom label from non-blank element text.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordWBooleanSetter implements EndTextElementListener {

    public final ResponseParser root;

    public RecordWBooleanSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        // Boolean.valueOf ignores case, so "TRUE" gives 1, while "1" or "yes" gives 0.
        if(body != null && body.trim().length() > 0){
            // Stored as 1 for "true", else 0
            root.passageDataAlt.bottomLabel.colorIndex = Boolean.valueOf(body.trim()) ? 1 : 0;
        }
    }
}

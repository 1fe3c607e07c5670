/*
 * Stores the trimmed, non-blank text as the text of the bottom label on the AdUnit that
 * PageStartHandler put in passageDataAlt.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordBValueSetter  implements EndTextElementListener {

    public final ResponseParser root;

    public RecordBValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length()>0){
            root.passageDataAlt.bottomLabel.text =  body.trim();
        }

    }
}

/*
 * Stores the trimmed, non-blank element text as parserOptions.phone; null or whitespace-only text
 * keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class UnitCodeSetter implements EndTextElementListener {

    public final ResponseParser root;

    public UnitCodeSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.parserOptions.phone = body.trim();
        }
    }
}

/*
 * Stores the trimmed, non-blank element text as the string countryData.limitW, with no numeric
 * parsing; blank text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LimitWValueSetter implements EndTextElementListener {

    public final ResponseParser root;

    public LimitWValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.countryData.limitW = body.trim();
        }
    }
}

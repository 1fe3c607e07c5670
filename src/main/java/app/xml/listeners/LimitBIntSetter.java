/*
 * Parses the trimmed text as an int into countryData.limitB; blank text is ignored, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LimitBIntSetter implements EndTextElementListener {

    public final ResponseParser root;

    public LimitBIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.countryData.limitB = Integer.parseInt(body.trim());
        }
    }
}

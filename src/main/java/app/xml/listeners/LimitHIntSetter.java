/*
 * Parses the trimmed text as an int into countryData.limitH; blank text is ignored, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LimitHIntSetter implements EndTextElementListener {

    public final ResponseParser root;

    public LimitHIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.countryData.limitH = Integer.parseInt(body.trim());
        }
    }
}

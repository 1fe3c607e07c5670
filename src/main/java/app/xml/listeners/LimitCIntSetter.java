/*
 * Parses the trimmed text as an int into countryData.limitC; blank text is ignored, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class LimitCIntSetter  implements EndTextElementListener{

    public final ResponseParser root;

    public LimitCIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.countryData.limitC = Integer.parseInt(body.trim());
        }
    }
}

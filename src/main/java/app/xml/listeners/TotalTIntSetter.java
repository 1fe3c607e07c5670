/*
 * Parses the trimmed text as an int into companyData.totalT; blank text is ignored, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class TotalTIntSetter implements EndTextElementListener{

    public final ResponseParser root;

    public TotalTIntSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.companyData.totalT = Integer.parseInt(body.trim());
        }
    }
}

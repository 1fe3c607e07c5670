/*
 * Stores the trimmed, non-blank element text as companyData.owner; null or whitespace-only text
 * keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class OwnerOValueSetter  implements EndTextElementListener {

    public final ResponseParser root;

    public OwnerOValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.companyData.owner = body.trim();
        }
    }
}

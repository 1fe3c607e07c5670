/*
 * Stores the trimmed, non-blank element text as the string companyData.recordU; null or
 * whitespace-only text keeps the earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class RecordUValueSetter implements EndTextElementListener {

    public final ResponseParser root;

    public RecordUValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            root.companyData.recordU = body.trim();
        }
    }
}

package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedValueDSetter implements EndTextElementListener {

    public final ResponseParser root;

    public EscapedValueDSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped. " A &amp; B " is stored as "A & B"; one pass only.
        if(body != null && body.trim().length() > 0){
            // Escaped ampersands are replaced by a plain ampersand
            root.cardDetails.escapedValueD = body.trim().replaceAll("&amp;", "&");
        }
    }
}

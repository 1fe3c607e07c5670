package app.xml.listeners;

import android.sax.EndTextElementListener;

public class EscapedValueSetter implements EndTextElementListener {

    public final ResponseParser root;

    public EscapedValueSetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        // Blank text is skipped. A single pass: " A &amp; B " becomes "A & B", but "&amp;amp;"
        // becomes "&amp;".
        if(body != null && body.trim().length() > 0){
            // Escaped ampersands are replaced by a plain ampersand
            root.cardDetails.escapedValue = body.trim().replaceAll("&amp;", "&");
        }
    }
}

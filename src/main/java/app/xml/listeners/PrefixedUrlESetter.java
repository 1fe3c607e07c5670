package app.xml.listeners;

import android.sax.EndTextElementListener;

public class PrefixedUrlESetter implements EndTextElementListener {

    public final ResponseParser root;

    public PrefixedUrlESetter(ResponseParser parser) {
        this.root = parser;
    }

    @Override
    public void end(String body) {
        if(body != null && body.trim().length() > 0){
            final String prefix = "http://";
            if (!body.trim().startsWith("http")){
                body = prefix + body.trim();
            }
            root.parserOptions.mapUrl = body.trim();
        }
    }
}

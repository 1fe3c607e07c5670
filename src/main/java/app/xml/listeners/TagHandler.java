package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.Label2;

/**
 * Replaces the passage headerLabel with a new Label2 built from the trimmed text, "" and 1.
 */
public class TagHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public TagHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.passageDataAlt.headerLabel = new Label2(body.trim(),"",1);
        }
    }
}

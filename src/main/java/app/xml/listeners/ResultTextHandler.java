package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Stores the trimmed text as the passage description. Blank text keeps any earlier value.
 */
public class ResultTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public ResultTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.passageDataAlt.description = body.trim();
        }
    }
}

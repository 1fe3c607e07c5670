package app.xml.listeners;

import android.sax.EndTextElementListener;

/**
 * Parses the trimmed text as the passage number. Blank is skipped, and non-numeric text throws
 * NumberFormatException.
 */
public class SlotIntHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public SlotIntHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.passageDataAlt.number = Integer.parseInt(body.trim());
        }
    }
}

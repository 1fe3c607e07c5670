/*
 * Stores an element's trimmed text as the code of the Episode that RecordStartHandler placed in
 * memberData; blank text is ignored.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class CodeTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public CodeTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.memberData.code = body.trim();
        }
    }
}

/*
 * Stores an element's trimmed text as the name of the Episode that RecordStartHandler placed in
 * memberData; blank text leaves the name as it was.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

public class MemberNameTextHandler implements EndTextElementListener{

    public final ResponseParser parseContext;

    public MemberNameTextHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end(String body) {
        if (null != body && body.trim().length() > 0){
            parseContext.memberData.name = body.trim();
        }
    }
}

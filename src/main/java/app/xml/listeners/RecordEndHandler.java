/*
 * Closes a record by adding the Episode built since RecordStartHandler to the country data groups,
 * then clears memberData so the next record starts empty.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

public class RecordEndHandler implements EndElementListener{

    public final ResponseParser parseContext;

    public RecordEndHandler(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end() {
        if (parseContext.memberData != null){
            parseContext.countryData.groups.add(parseContext.memberData);
        }
        parseContext.memberData = null;
    }
}

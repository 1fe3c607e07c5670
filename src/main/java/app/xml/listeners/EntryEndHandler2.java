/*
 * Closes one entry by appending the item built since EntryStartHandler to the store list labels,
 * then clears vehicleData so the next entry starts empty.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

public class EntryEndHandler2 implements EndElementListener{

    public final ResponseParser parseContext;

    public EntryEndHandler2(ResponseParser context) {
        parseContext = context;
    }

    @Override
    public void end() {
        if (null != parseContext.vehicleData){
            parseContext.storeListData.labels.add(parseContext.vehicleData);
        }
        parseContext.vehicleData = null;
    }
}

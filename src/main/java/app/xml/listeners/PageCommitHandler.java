/*
 * When a page element ends, the pending AdUnit from PageStartHandler, filled by the Record
 * setters, is appended to adUnits and the slot is cleared.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.AdGroupList;
import app.model.AdUnit;

public class PageCommitHandler implements EndElementListener {

    public final ResponseParser parser;
    public final AdGroupList batch;

    public PageCommitHandler(ResponseParser parser, AdGroupList batch) {
        this.parser = parser;
        this.batch = batch;
    }

    @Override
    public void end() {
        final AdUnit passage = parser.passageDataAlt;
        if(passage != null){
            // The version is forced to 0 for every collected unit, whatever was parsed.
            passage.version = 0;
            batch.adUnits.add(passage);
        }

        parser.passageDataAlt = null;
    }
}

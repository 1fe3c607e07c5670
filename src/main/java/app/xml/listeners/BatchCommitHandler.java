/*
 * At the end of each counter element, moves the parser's pending CounterRecord into the album's
 * photos list when its count is nonzero, then clears the pending slot.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Album;
import app.model.CounterRecord;

public class BatchCommitHandler implements EndElementListener {

    public final ResponseParser parser;
    public final Album batch;

    public BatchCommitHandler(ResponseParser parser, Album batch) {
        this.parser = parser;
        this.batch = batch;
    }

    @Override
    public void end() {
        final CounterRecord  item = parser.campaignData;
        if(item != null && item.count != 0){
            batch.photos.add(item);
        }
        // Cleared even when the record was skipped, so no record is carried into the next element
        // or added twice.
        parser.campaignData = null;
    }
}

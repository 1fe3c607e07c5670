/*
 * When an item element ends, appends the parser's pending Category2 to the bundle's items list if
 * one exists, then clears the slot for the next item.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Category2;
import app.model.ItemBundle;

public class ItemEndHandler implements EndElementListener {

    public final ResponseParser parser;
    public final ItemBundle results;

    public ItemEndHandler(ResponseParser parser, ItemBundle searchResults) {
        this.parser = parser;
        this.results = searchResults;
    }

    @Override
    public void end() {
        final Category2 storeDetails  = parser.storeListData;
        if(storeDetails != null){
            results.items.add(storeDetails);
        }
        // Because of this clearing, an end with no matching ItemStartHandler start finds null and
        // adds nothing.
        parser.storeListData = null;
    }
}

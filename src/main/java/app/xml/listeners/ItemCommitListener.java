/*
 * When the element ends, adds the parser's current speechData Record to the given ItemList, but
 * only if its id is non-zero and flagged is true. It then clears speechData in every case, so a
 * record that fails the check is dropped.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Record;

public class ItemCommitListener implements EndElementListener {
	
	public final ItemList collection;
	public final ResponseParser owner;
	
	public ItemCommitListener(ResponseParser owner, ItemList collection) {		
		this.owner = owner;
		this.collection = collection;		
	}
	
	@Override
	public void end() {        
		Record item = this.owner.speechData;
    	if (item != null) {
    		if (item.getId() != 0 && item.flagged) {
    			// push the current data object onto its ItemList and cleanup        	    
    			this.collection.items.add(item);
    		}    		
    	}
    	this.owner.speechData = null;	
	}
}

/*
 * When the element ends, makes the ItemList passed as library the Request's payload. The result
 * holds that same list object, so items added to it earlier are carried along.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

public class CollectionCommitListener implements EndElementListener {
	
	public final Request result;
	public final ItemList collection;	
	
	public CollectionCommitListener(ResponseParser owner, Request result, ItemList library) {
		this.result = result;
		this.collection = library;
	}
	
	@Override
	public void end() {
    	// hand the finished collection to the result
    	this.result.setPayload(this.collection);    	
	}
}

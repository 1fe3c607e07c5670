/*
 * When the element ends, makes the ItemList given at construction the Request's payload. The
 * result holds that same list object, so it carries whatever items were added to it before this
 * point.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

public class ArtistCommitListener implements EndElementListener {	
	
	public final Request result;
	public final ItemList collection;

	public ArtistCommitListener(ResponseParser owner, Request result, ItemList collection) {
		this.result = result;
		this.collection = collection;
	}

	@Override
	public void end() {
		// hand the finished collection to the result
		this.result.setPayload(this.collection);
	}
}

/*
 * When the element ends, makes the ItemGroup given at construction the Request's payload. The same
 * object is handed over, so contacts added to it earlier are included.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemGroup;
import app.model.Request;

public class PlaylistCommitListener implements EndElementListener {
	
	public final Request result;
	public final ItemGroup playlist;	
	
	public PlaylistCommitListener(ResponseParser owner, Request result, ItemGroup playlist) {
		this.result = result;
		this.playlist = playlist;
	}
	
	@Override
	public void end() {
    	// hand the finished playlist to the result
    	this.result.setPayload(this.playlist);    	
	}
}

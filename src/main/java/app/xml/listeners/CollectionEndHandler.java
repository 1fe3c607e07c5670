/*
 * When the collection element closes, passes the Playlist supplied at construction to the Request
 * through setPayload. The Playlist itself is not changed here.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Playlist;
import app.model.Request;

/** for parsing XML feed */
public class CollectionEndHandler implements EndElementListener{

	public final Request result;
	public final Playlist item;

	public CollectionEndHandler(ResponseParser r, Request ret, Playlist payload){
		result = ret; item = payload;
	}

	public void end ()
	{
		result.setPayload(item);
	}
}

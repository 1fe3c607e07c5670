/*
 * When the result element closes, passes the ItemList given at construction to the Request through
 * setPayload. The list is not changed.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList;
import app.model.Request;

/** for parsing XML feed */
public class ResultEndHandler implements EndElementListener{

	public final Request result;
	public final ItemList item;

	public ResultEndHandler(ResponseParser r, Request ret, ItemList payload){
		result = ret; item = payload;
	}

	public void end ()
	{
		result.setPayload(item);
	}
}

/*
 * When the report element closes, passes the ItemList2 given at construction to the Request
 * through setPayload. The list is not changed.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.ItemList2;
import app.model.Request;

/** for parsing XML feed */
public class ReportEndHandler implements EndElementListener{

	public final Request result;
	public final ItemList2 item;

	public ReportEndHandler(ResponseParser r, Request ret, ItemList2 payload){
		result = ret; item = payload;
	}

	public void end ()
	{
		result.setPayload(item);
	}
}

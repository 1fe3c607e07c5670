/*
 * When the entry element closes, passes the GroupList given at construction to the Request through
 * setPayload. The list is not changed here.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.GroupList;
import app.model.Request;

/** for parsing XML feed */
public class EntryEndHandler implements EndElementListener{

	public final Request result;
	public final GroupList item;

	public EntryEndHandler(ResponseParser r, Request ret, GroupList payload){
		result = ret; item = payload;
	}

	public void end ()
	{
		result.setPayload(item);
	}
}

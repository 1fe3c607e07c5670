/*
 * When the total element closes, passes the RecordBundle given at construction to the Request
 * through setPayload. The bundle is not changed.
 */
package app.xml.listeners;

import android.sax.EndElementListener;

import app.model.Request;
import app.model.RecordBundle;

/** for parsing XML feed */
public class TotalEndHandler implements EndElementListener{

	public final Request result;
	public final RecordBundle item;

	public TotalEndHandler(ResponseParser r, Request ret, RecordBundle payload){
		result = ret; item = payload;
	}

	public void end ()
	{
		result.setPayload(item);
	}
}

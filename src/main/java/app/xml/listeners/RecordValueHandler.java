/*
 * Stores trimmed, non-blank text as the title of the ContactResult given at construction. It
 * writes to that object, not to the parser's state.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.ContactResult;

/** for parsing XML feed */
public class RecordValueHandler implements EndTextElementListener {

	public final ContactResult contact;

	public RecordValueHandler(ResponseParser r, ContactResult infoData){
		contact = infoData;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			contact.title = body.trim();
		}
	}
}

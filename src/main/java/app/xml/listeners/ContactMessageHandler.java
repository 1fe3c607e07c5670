package app.xml.listeners;

import android.sax.EndTextElementListener;

import app.model.ContactResult;

/** for parsing XML feed */
public class ContactMessageHandler implements EndTextElementListener {

	public final ContactResult contact;

	public ContactMessageHandler(ResponseParser r, ContactResult infoData){
		contact = infoData;
	}

	/**
	 * SAX has already decoded entities once, and this undoes a second level: "&amp;amp;" in the
	 * feed ends as "&".
	 */
	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			contact.message = body.trim().replaceAll("&amp;", "&");
		}
	}
}

/*
 * Stores trimmed, non-blank text as the parser's eventData date. The text is kept as given and not
 * parsed.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class EventDateHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public EventDateHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.eventData.date = body.trim();
		}
	}
}

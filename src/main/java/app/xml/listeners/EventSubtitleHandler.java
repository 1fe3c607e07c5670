/*
 * Stores trimmed, non-blank text as the eventData subtitle. Null or blank text keeps any earlier
 * value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class EventSubtitleHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public EventSubtitleHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.eventData.subtitle = body.trim();
		}
	}
}

/*
 * Stores trimmed, non-blank text as the passageData subtitle. Null or blank text leaves the
 * previous subtitle unchanged.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class PassageSubtitleHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public PassageSubtitleHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageData.subtitle = body.trim();
		}
	}
}

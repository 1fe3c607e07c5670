/*
 * Stores trimmed, non-blank text as the passageData title. Null or blank text keeps any earlier
 * value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class PassageTitleHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public PassageTitleHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.passageData.title = body.trim();
		}
	}
}

/*
 * Copies trimmed, non-blank text into the current card's text. Null or blank text leaves any
 * earlier value in place.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CardTextHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CardTextHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.cardData.text = body.trim();
		}
	}
}

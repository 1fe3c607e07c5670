/*
 * Stores trimmed text as the current card's integer count. Blank text is skipped, and non-numeric
 * text makes Integer.parseInt throw NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class CardCountHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public CardCountHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.cardData.count = Integer.parseInt(body.trim());
		}
	}
}

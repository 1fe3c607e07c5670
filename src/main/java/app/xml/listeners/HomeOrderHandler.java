/*
 * Parses trimmed text into the homeData order as an integer. Blank text is skipped, and
 * non-numeric text throws NumberFormatException.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class HomeOrderHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public HomeOrderHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.homeData.order = Integer.parseInt(body.trim());
		}
	}
}

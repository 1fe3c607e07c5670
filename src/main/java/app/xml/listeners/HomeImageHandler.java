/*
 * Stores trimmed, non-blank text as the parser's homeData image. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class HomeImageHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public HomeImageHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.homeData.image = body.trim();
		}
	}
}

/*
 * Stores trimmed, non-blank text as the parser's homeData link. Null or blank text keeps any
 * earlier value.
 */
package app.xml.listeners;

import android.sax.EndTextElementListener;

/** for parsing XML feed */
public class HomeLinkHandler implements EndTextElementListener {

	public final ResponseParser owner;

	public HomeLinkHandler(ResponseParser r){
		owner = r;
	}

	public void end (String body)
	{
		if (body != null && body.trim().length() > 0) {
			owner.homeData.link = body.trim();
		}
	}
}
